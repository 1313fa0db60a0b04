package com.weldaza.fma.mapper

import com.weldaza.fma.model.WapGlobalSettings
import com.weldaza.fma.schedule.GlobalSettings
import com.weldaza.fma.schedule.LocationMode

/**
 * Extension functions for converting API data classes to domain models.
 */

/**
 * Convert WapGlobalSettings (API response) to GlobalSettings (domain model).
 *
 * This mapper handles:
 * - Default values for missing settings
 * - Boolean normalization (null -> false/true based on field)
 * - Video tab string parsing
 */
fun WapGlobalSettings.toDomain(locationId: Int): GlobalSettings {
    // Every null flag becomes false except hideHomeScreen, which defaults to true; a missing video
    // tab means Disabled.
    return GlobalSettings(
        locationId = locationId,
        showSignedInVisitsOnly = showSignedInVisitsOnly ?: false,
        showVisitClassCount = showVisitClassCount ?: false,
        deferAddUser = deferAddUser ?: false,
        hideFacebookLogin = hideFacebookLogin ?: false,
        hideAppleLogin = hideAppleLogin ?: false,
        hideGoogleLogin = hideGoogleLogin ?: false,
        hideHomeScreen = hideHomeScreen ?: true,
        videoTab = parseVideoTab(videoTab ?: WapGlobalSettings.VIDEO_TAB_DISABLED_VALUE)
    )
}

/**
 * Parse video tab configuration value into LocationMode.
 *
 * @param value The video tab configuration string (the "all" value, the "disabled" value, or a numeric ID)
 * @return LocationMode representing the video tab visibility
 */
private fun parseVideoTab(value: String): LocationMode {
    // The two named values are matched before numeric parsing is tried.
    return when (value) {
        WapGlobalSettings.VIDEO_TAB_ALL_VALUE -> LocationMode.All
        // Other text maps to Specific only when it parses as a Long: "12" gives Specific(12), "-5"
        // gives Specific(-5), "abc" gives Disabled.
        WapGlobalSettings.VIDEO_TAB_DISABLED_VALUE -> LocationMode.Disabled
        else -> {
            // Try to parse as numeric ID, fall back to Disabled if parsing fails
            value.toLongOrNull()?.let { LocationMode.Specific(it) } ?: LocationMode.Disabled
        }
    }
}
