package com.weldaza.fma.schedule

/** The branded app's settings at a location. */
data class GlobalSettings(
    val locationId: Int,
    val showSignedInVisitsOnly: Boolean = false,
    val showVisitClassCount: Boolean = false,
    val deferAddUser: Boolean = false,
    val hideFacebookLogin: Boolean = false,
    val hideAppleLogin: Boolean = false,
    val hideGoogleLogin: Boolean = false,
    val hideHomeScreen: Boolean = true,
    val videoTab: LocationMode = LocationMode.Disabled
)
