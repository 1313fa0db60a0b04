/*
 * Returns the repository's current access token, but refreshes it first when it expires within ten
 * minutes of now.
 */
package com.weldaza.fma.feature.authentication.domain.profile

import com.weldaza.fma.schedule.Interactor
import com.weldaza.fma.common.domain.token.AccessTokenRepository
import com.weldaza.fma.common.domain.token.TokenFetchMode
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import java.util.concurrent.TimeUnit

internal class GetAnonymousToken(
    private val repository: AccessTokenRepository,
) : Interactor<Unit, AccessToken> {
    override suspend operator fun invoke(input: Unit?): AccessToken {
        val anonymousToken = repository.getToken()

        // Example: with now at 0 ms, a token expiring at 300,000 ms is below 600,000 and gets
        // refreshed. One expiring at 900,000 ms is returned as is.
        val needsRefresh =
            anonymousToken.expirationMs() < System.currentTimeMillis() + TOKEN_REFRESH_THRESHOLD_MS

        return if (needsRefresh) {
            // The refreshed token is returned without checking its expiry again.
            repository.getToken(TokenFetchMode.Refresh)
        } else {
            anonymousToken
        }
    }

    companion object {
        // Tokens expiring within this margin are refreshed ahead of time
        private val TOKEN_REFRESH_THRESHOLD_MS =
            TimeUnit.MILLISECONDS.convert(10L, TimeUnit.MINUTES)
    }
}
