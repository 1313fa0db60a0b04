package com.weldaza.fma.schedule

import com.weldaza.fma.core.schedule.ClassDetail

/** Who teaches a class: its own instructor, or a substitute who stands in on the waitlist of teachers. */
sealed class ClassCapacity {
    /**
     * Booking and Waitlist carry a class's detail; Limited and Restricted carry a ClassLimit
     * instead.
     */
    data class Booking(val detail: ClassDetail) : ClassCapacity()
    data class Waitlist(val detail: ClassDetail) : ClassCapacity()

    /** The home tab's visits: no teacher named, a teacher, or a teacher whose name the studio masks. */
    object Unlimited : ClassCapacity()
    data class Limited(val limit: ClassLimit) : ClassCapacity()
    data class Restricted(val limit: ClassLimit) : ClassCapacity()
}

/** The teacher of a visit. */
data class ClassLimit(val id: Long, val name: String, val imageUrl: String?)
