/*
 * Fetches the identity service's anonymous token through MbDataService's callback-based token
 * service and keeps the last one in memory.
 */
package com.weldaza.fma.common.domain.token

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.mindbodyonline.data.services.http.api.MbDataService
import com.weldaza.fma.core.domain.repository.TokenRepository
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

enum class TokenFetchMode { Cached, Refresh }

/** The anonymous token of the identity service, kept until it is refreshed. */
class AccessTokenRepository : TokenRepository {
    private var token: AccessToken? = null

    /**
     * Cached mode returns the kept token if there is one; otherwise the callback is turned into a
     * suspend call and its token is kept.
     */
    suspend fun getToken(mode: TokenFetchMode = TokenFetchMode.Cached): AccessToken =
        token?.takeIf { mode == TokenFetchMode.Cached } ?: suspendCancellableCoroutine<AccessToken> { continuation ->
            MbDataService.getInstance().getTokenService().getToken({
                // expiresIn is narrowed to an Int for AccessToken.
                continuation.resume(AccessToken(it.accessToken, it.expiresIn.toInt(), null, it.tokenType, null))
            }, { continuation.resumeWithException(it) })
        }.also { token = it }

    override suspend fun getAccessToken(): AccessToken? = getToken()
}
