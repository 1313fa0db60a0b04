/*
 * Builds an authorization-code request against the identity service and lets the caller's auth
 * service turn it into the intent to launch.
 */
package com.weldaza.fma.feature.login.interactor

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.feature.login.interactor.param.GetOpenIdAuthIntentParam
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues

/** The intent that asks the identity service, as OpenID provider, to sign in through a third party. */
class GetOpenIdAuthIntent(private val context: Context) {
    internal suspend operator fun invoke(param: GetOpenIdAuthIntentParam): Intent {
        val identity = context.getString(R.string.identity_api_url)
        // Both endpoints are appended directly to identity_api_url, so that string must end with a
        // slash.
        val configuration = AuthorizationServiceConfiguration(Uri.parse(identity + "connect/authorize"), Uri.parse(identity + "connect/token"))
        // Asks for the openid, email and profile scopes. A provider is sent as the idp parameter
        // under its lowercased enum name; with no provider, no idp is sent.
        val request = AuthorizationRequest.Builder(
            configuration, context.getString(R.string.openid_client_id), ResponseTypeValues.CODE,
            Uri.parse(context.getString(R.string.openid_redirect_uri))
        )
            .setScope("openid email profile")
            .setAdditionalParameters(param.openIdProvider?.let { mapOf("idp" to it.name.lowercase()) })
            .build()
        return param.loginAuthService.getAuthorizationRequestIntent(request)
    }
}
