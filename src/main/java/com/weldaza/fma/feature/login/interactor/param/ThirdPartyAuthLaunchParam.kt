/*
 * Pairs a required OpenID provider with an ActivityResultRegistry; unlike
 * GetOpenIdAuthIntentParam, the provider is non-null.
 */
package com.weldaza.fma.feature.login.interactor.param

import androidx.activity.result.ActivityResultRegistry
import com.mindbodyonline.connect.utils.OpenIdProvider

data class ThirdPartyAuthLaunchParam(
    val provider: OpenIdProvider,
    val activityResultRegistry: ActivityResultRegistry
)
