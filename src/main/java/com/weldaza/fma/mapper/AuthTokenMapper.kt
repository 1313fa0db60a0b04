package com.weldaza.fma.mapper

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import net.openid.appauth.r
import java.util.concurrent.TimeUnit

internal fun r.expiresIn(): Int {
    val now = System.currentTimeMillis()
    val expirationDate = c_3 ?: now
    val timeUntilExpiry = expirationDate - now
    val seconds = TimeUnit.MILLISECONDS.toSeconds(timeUntilExpiry).toInt()
    return seconds
}

internal fun r.toDomain(): AccessToken {
    return AccessToken(
        accessToken = b,
        expiresIn = expiresIn(),
        scope = d,
        tokenType = e,
        refreshToken = a_4
    )
}
