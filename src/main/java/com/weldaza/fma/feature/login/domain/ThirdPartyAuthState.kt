/*
 * Stages of a third-party sign-in, as its fragment observes them; Failed keeps the cause.
 */
package com.weldaza.fma.feature.login.domain

sealed class ThirdPartyAuthState {
    object Loading : ThirdPartyAuthState()
    object Cancelled : ThirdPartyAuthState()
    object Succeeded : ThirdPartyAuthState()
    data class Failed(val error: Throwable) : ThirdPartyAuthState()
}
