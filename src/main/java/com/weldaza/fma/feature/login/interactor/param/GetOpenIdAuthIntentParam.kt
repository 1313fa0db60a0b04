/*
 * Bundles an AppAuth AuthorizationService with an OpenID provider that may be null.
 */
package com.weldaza.fma.feature.login.interactor.param

import com.mindbodyonline.connect.utils.OpenIdProvider
import net.openid.appauth.AuthorizationService

internal data class GetOpenIdAuthIntentParam(
    val loginAuthService: AuthorizationService,
    val openIdProvider: OpenIdProvider?
)
