package com.weldaza.fma.schedule

/** Where a feature is offered: at every location, at none, or at one. */
sealed class LocationMode {
    object All : LocationMode()
    object Disabled : LocationMode()
    /**
     * Its location id is a Long, while ClientConfig and GlobalSettings hold theirs as Int.
     */
    data class Specific(val locationId: Long) : LocationMode()
}
