package com.weldaza.fma.feature.login.interactor.param

import androidx.activity.result.ActivityResultRegistry
import com.mindbodyonline.connect.utils.OpenIdProvider

data class LaunchThirdPartyAuthParam(
    val provider: OpenIdProvider,
    val activityResultRegistry: ActivityResultRegistry
)
