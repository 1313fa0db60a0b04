package com.weldaza.fma.schedule

import com.weldaza.fma.model.ClassSchedule

/** A class of the schedule with its free seats, or the first class of an enrollment ([schedule] is then the enrollment). */
data class ClassInstance(
    val id: Long,
    val siteId: Long,
    val name: String,
    val timing: ClassTiming,
    val staffName: String,
    val location: ClassLocation,
    val bookability: Bookability,
    val seatsLeft: Int? = null,
    val schedule: ClassSchedule? = null,
)
