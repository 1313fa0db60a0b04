package com.weldaza.fma.core.schedule

import com.weldaza.fma.schedule.ClassCapacity
import com.weldaza.fma.schedule.ClassTiming
import com.weldaza.fma.schedule.ContentFormat

/** A class or appointment as the home tab shows it: its site, time, format, teacher and the client's place in it. */
data class ClassInstance(
    val id: Long,
    val site: Site,
    val name: String,
    val timing: ClassTiming,
    val contentFormat: ContentFormat,
    val capacity: ClassCapacity,
    val enrollmentStatus: EnrollmentStatus
)

/** The studio's site a class belongs to. */
data class Site(val id: Long)

/** Whether the client is booked into a class, on its waitlist (at a position) or neither. */
sealed class EnrollmentStatus {
    /**
     * Booked and NotBooked carry no data, so each is a single object compared by identity. Being
     * sealed, a when over EnrollmentStatus can cover all three cases.
     */
    object Booked : EnrollmentStatus()
    data class Waitlisted(val position: Int) : EnrollmentStatus()
    object NotBooked : EnrollmentStatus()
}
