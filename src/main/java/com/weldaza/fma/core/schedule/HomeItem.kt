package com.weldaza.fma.core.schedule

import com.weldaza.fma.schedule.LastVisit

/** The home tab's list of the studio's next classes, each with the client's place in it. */
sealed class HomeItem : LastVisit() {
    /**
     * Equality, hashing and copy come from the data class and cover both fields.
     */
    data class UpcomingClasses(val hasClasses: Boolean, val classes: List<ClassInstance>) : HomeItem()
}
