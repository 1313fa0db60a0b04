package com.weldaza.fma.schedule

/** The branded app's configuration for its owner: whether it is enabled, this version's state, its settings. */
data class ClientConfig(
    val locationId: Int,
    val isEnabled: Boolean,
    val versionState: VersionStatus,
    val settings: GlobalSettings,
)

/**
 * Declared from active through deprecated to obsolete; ordinals and values() follow that order.
 */
enum class VersionStatus {
    VERSION_ACTIVE,
    VERSION_DEPRECATED,
    VERSION_OBSOLETE
}
