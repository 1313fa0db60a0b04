/*
 * Runs an OpenID authorization flow for a chosen provider and suspends until the auth activity
 * returns, yielding the AuthorizationResponse or throwing ThirdPartyAuthException. invoke makes a
 * new AuthorizationService, asks GetOpenIdAuthIntent for the launch intent, then launchAuth
 * registers a result callback on the caller's ActivityResultRegistry and starts the intent. The
 * callback unregisters and disposes the service before it parses, so each call owns one service
 * and one registration. Parsing checks the response extra before the exception extra.
 */
package com.weldaza.fma.feature.login.interactor

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import com.weldaza.fma.core.data.remote.auth.AuthServiceFactory
import com.weldaza.fma.schedule.Interactor
import com.weldaza.fma.feature.login.interactor.exception.ThirdPartyAuthException
import com.weldaza.fma.feature.login.interactor.param.GetOpenIdAuthIntentParam
import com.weldaza.fma.feature.login.interactor.param.ThirdPartyAuthLaunchParam
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class GetThirdPartyAuthCode(
    private val getOpenIdAuthIntent: GetOpenIdAuthIntent,
    private val authServiceFactory: AuthServiceFactory,
    private val contract: ActivityResultContract<Intent, ActivityResult> = ActivityResultContracts.StartActivityForResult()
) : Interactor<ThirdPartyAuthLaunchParam, AuthorizationResponse> {

    override suspend operator fun invoke(param: ThirdPartyAuthLaunchParam?): AuthorizationResponse {
        // A null param fails here with IllegalStateException, before any service is created.
        checkNotNull(param) { "ThirdPartyAuthLaunchParam must not be null" }

        // The service lives until the result callback in launchAuth disposes it.
        val authService = authServiceFactory.createAuthService()
        val intent = getOpenIdAuthIntent(GetOpenIdAuthIntentParam(loginAuthService = authService, openIdProvider = param.provider))

        return launchAuth(param, authService, intent) ?: error("ThirdPartyAuthLaunchParam must not be null")
    }

    /**
     * suspendCoroutine is not cancellable, so the caller stays suspended until the registry
     * delivers a result.
     */
    private suspend fun launchAuth(
        param: ThirdPartyAuthLaunchParam,
        authService: AuthorizationService,
        intent: Intent
    ) = suspendCoroutine<AuthorizationResponse?> { continuation ->
        // Still null if the registry delivers a pending result while registering
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = param.activityResultRegistry.register(
            "ThirdPartyAuth",
            contract,
            object : ActivityResultCallback<ActivityResult> {
                override fun onActivityResult(result: ActivityResult) {
                    // Unregistering first makes the callback one-shot, so a later result under the
                    // same key cannot resume this continuation a second time, which would throw.
                    launcher?.unregister()
                    authService.dispose()
                    try {
                        // parseIntent throws on an error or on missing data, and the catch passes
                        // that to resumeWithException so invoke rethrows it.
                        continuation.resume(parseIntent(result.data))
                    } catch (t: Throwable) {
                        continuation.resumeWithException(t)
                    }
                }
            }
        )
        // launch runs only after register has returned, so launcher is already set when a fresh
        // result arrives.
        launcher.launch(intent)
    }

    companion object {

        // Turns the auth activity's result data into a response, or throws a ThirdPartyAuthException
        private fun parseIntent(intent: Intent?): AuthorizationResponse {
            // The lambda throws itself, so a null intent raises ThirdPartyAuthException rather
            // than requireNotNull's IllegalArgumentException.
            requireNotNull(intent) { throw ThirdPartyAuthException("Authorization result data was null") }

            // Success is checked first, so an intent carrying both extras is parsed as a response.
            if (intent.hasExtra(AuthorizationResponse.EXTRA_RESPONSE)) {
                return responseFromIntent(intent)
            }

            if (intent.hasExtra(AuthorizationException.EXTRA_EXCEPTION)) {
                throw exceptionFromIntent(intent)
            }

            // Reached when the intent has neither extra.
            throw ThirdPartyAuthException("Unknown error")
        }

        private fun responseFromIntent(intent: Intent): AuthorizationResponse {
            try {
                return AuthorizationResponse.fromIntent(intent)
                    ?: throw ThirdPartyAuthException("AuthorizationResponse was null")
            } catch (t: Throwable) {
                // The ThirdPartyAuthException thrown for a null response is also caught here and
                // wrapped again, with the first one as its cause.
                throw ThirdPartyAuthException("Error processing auth response", t)
            }
        }

        private fun exceptionFromIntent(intent: Intent): ThirdPartyAuthException {
            // Returns the exception instead of throwing it so that parseIntent throws it, and a
            // failure while reading the extra becomes one with the parse error as its cause.
            return try {
                AuthorizationException.fromIntent(intent)?.let {
                    ThirdPartyAuthException("Authorization failed", it)
                } ?: ThirdPartyAuthException("AuthorizationException was null")
            } catch (t: Throwable) {
                ThirdPartyAuthException("Error processing auth response", t)
            }
        }
    }
}
