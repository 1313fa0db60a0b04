package com.weldaza.fma.mapper

import com.weldaza.fma.core.data.remote.model.CheckUser
import com.weldaza.fma.schedule.ClientConfig
import com.weldaza.fma.schedule.GlobalSettings
import com.weldaza.fma.schedule.VersionStatus

/**
 * Extension functions for converting API data classes to domain models.
 */

/**
 * Convert CheckUser (API response) to ClientConfig (domain model).
 * 
 * This mapper handles:
 * - Default values for missing settings
 * - Version state mapping from String to VersionStatus enum
 * - Nested GlobalSettings conversion with default location
 * 
 * @param defaultLocationId Location ID of the config; also used for the default settings when settings are null
 */
fun CheckUser.toDomain(defaultLocationId: Int): ClientConfig {
    // Incoming settings get the same location ID, so ClientConfig.locationId and
    // settings.locationId always match.
    val settings = settings?.toDomain(defaultLocationId) ?: GlobalSettings(locationId = defaultLocationId)
    
    // Map version state string to VersionStatus enum
    val versionStatus = when (versionState) {
        "obsolete" -> VersionStatus.VERSION_OBSOLETE
        "deprecated" -> VersionStatus.VERSION_DEPRECATED
        else -> VersionStatus.VERSION_ACTIVE
    }
    
    // Any version state other than "obsolete" or "deprecated", including null, maps to
    // VERSION_ACTIVE; locationId comes from the parameter, not the response.
    return ClientConfig(
        locationId = defaultLocationId,
        isEnabled = enabled,
        versionState = versionStatus,
        settings = settings
    )
}
