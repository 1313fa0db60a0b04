package com.weldaza.fma.feature.navigation.presentation.usecase.model

import com.weldaza.fma.feature.profile.domain.model.info.ProfileInfo

/** What the navigation shows of the user; ready once the profile info is loaded. */
data class NavigationState(val profileInfo: ProfileInfo?, val isLoading: Boolean = false) {
    /**
     * Ready whether signed in or out, once profile info exists; empty() is never ready.
     */
    val isReady get() = profileInfo != null

    companion object {
        @JvmStatic
        fun empty() = NavigationState(null)
    }
}
