/*
 * Converts an AppAuth token response into the domain AccessToken, turning the absolute expiry
 * timestamp into the number of seconds left from now.
 */
package com.weldaza.fma.mapper

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import net.openid.appauth.TokenResponse
import java.util.concurrent.TimeUnit

internal fun TokenResponse.expiresIn(): Int {
    val now = System.currentTimeMillis()
    // A missing expiry time gives 0 seconds, and an expiry already in the past gives a negative
    // count.
    val expirationDate = accessTokenExpirationTime ?: now
    val timeUntilExpiry = expirationDate - now
    return TimeUnit.MILLISECONDS.toSeconds(timeUntilExpiry).toInt()
}

internal fun TokenResponse.toDomain(): AccessToken {
    return AccessToken(
        accessToken = accessToken,
        expiresIn = expiresIn(),
        scope = scope,
        tokenType = tokenType,
        refreshToken = refreshToken
    )
}
