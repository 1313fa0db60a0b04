/*
 * Runs a third-party sign-in as a cold flow. It emits Loading, asks GetThirdPartyAuthCode for the
 * provider's authorization response, trades that response for an access token through a
 * short-lived auth service, hands the token to SubmitLogin and emits Succeeded. If the user
 * cancels, the flow ends with Cancelled instead of an error, and other failures are thrown to the
 * collector. Nothing runs until the flow is collected, and each collection starts the whole
 * sequence again.
 */
package com.weldaza.fma.feature.login.interactor

import androidx.activity.result.ActivityResultRegistry
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.mindbodyonline.connect.utils.OpenIdProvider
import com.mindbodyonline.domain.Token
import com.weldaza.fma.core.data.remote.auth.AuthServiceFactory
import com.weldaza.fma.feature.login.domain.ThirdPartyAuthState
import com.weldaza.fma.feature.login.interactor.exception.ThirdPartyAuthException
import com.weldaza.fma.feature.login.interactor.exception.mapper.toThirdPartyAuthException
import com.weldaza.fma.feature.login.interactor.param.ThirdPartyAuthLaunchParam
import com.weldaza.fma.mapper.toDomain
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse

/**
 * Signs in through a third party: the OpenID provider's authorization code (asked through the browser), the code
 * exchanged for the user's token, and the session signed in with it.
 */
class ThirdPartyLoginLauncher(
    private val getThirdPartyAuthCode: GetThirdPartyAuthCode,
    private val authServiceFactory: AuthServiceFactory,
    private val submitLogin: SubmitLogin,
) {
    operator fun invoke(param: ThirdPartyAuthLaunchParam): Flow<ThirdPartyAuthState> = flow {
        emit(ThirdPartyAuthState.Loading)
        val response = try {
            getThirdPartyAuthCode(param)
        } catch (e: ThirdPartyAuthException) {
            // A cause equal to USER_CANCELED_AUTH_FLOW means the user backed out. Only that case
            // becomes Cancelled, and return@flow keeps the exchange from running without a
            // response.
            if (e.cause == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW) {
                emit(ThirdPartyAuthState.Cancelled)
                return@flow
            }
            throw e
        }
        // Suspends until the token callback fires. A failure there is thrown past submitLogin, so
        // Succeeded is emitted only after both the exchange and the login returned.
        val token = exchangeCode(response)
        // A null access token becomes an empty string instead of failing, and expiresIn is
        // converted with toLong() for Token.
        submitLogin.withToken(Token(token.accessToken.orEmpty(), token.tokenType, token.expiresIn.toLong()))
        emit(ThirdPartyAuthState.Succeeded)
    }

    /**
     * Turns the callback-based token request into a suspend call. The auth service is created for
     * this one exchange and disposed inside the callback before resuming, on success and on
     * failure alike. A response wins over an exception, and with neither a plain
     * ThirdPartyAuthException with the same message is thrown.
     */
    private suspend fun exchangeCode(response: AuthorizationResponse) = suspendCancellableCoroutine<AccessToken> { continuation ->
        val authService = authServiceFactory.createAuthService()
        authService.performTokenRequest(response.createTokenExchangeRequest()) { tokenResponse, exception ->
            authService.dispose()
            when {
                tokenResponse != null -> continuation.resume(tokenResponse.toDomain())
                else -> continuation.resumeWithException(
                    exception?.toThirdPartyAuthException("Code exchange failed") ?: ThirdPartyAuthException("Code exchange failed")
                )
            }
        }
    }

    companion object {
        /**
         * Only builds the launch parameter from the provider and the registry; nothing is launched
         * here.
         */
        fun create(openIdProvider: OpenIdProvider, activityResultRegistry: ActivityResultRegistry) =
            ThirdPartyAuthLaunchParam(openIdProvider, activityResultRegistry)
    }
}
