/*
 * Holds one scheduled class and answers two time questions about it by branching on the sealed
 * ClassTiming. A TbdTiming class is never past and always cancellable, while a DateTimeRange is
 * checked against the current clock.
 */
package com.weldaza.fma.schedule

import java.time.ZonedDateTime

data class ClassEntity(
        val id: Long,
        val classTypeId: Long,
        val classDescriptionId: Long,
        val name: String,
        val description: String,
        val capacity: Int,
        val location: ClassLocation,
        val dateTime: ClassTiming,
        val resource: ClassResource,
        val instructor: ClassCapacity,
        val bookabilityState: Bookability,
        val prerequisiteNotes: String,
        val contentFormat: ContentFormat,
        val staffId: Long = 0,
) {

    fun isPast(): Boolean = when (dateTime) {
        is ClassTiming.TbdTiming -> {
            // a class without a set time is never treated as past
            false
        }
        is ClassTiming.DateTimeRange -> {
            // The class counts as past only once its end has gone by, so a class in progress is
            // not past; the comparison is by instant, so differing zones do not matter.
            ZonedDateTime.now().isAfter(dateTime.endDateTime)
        }
    }

    // cancellation is possible until one hour before the start
    fun isCancellable(): Boolean = when (dateTime) {
        is ClassTiming.TbdTiming -> true
        is ClassTiming.DateTimeRange -> ZonedDateTime.now().isBefore(dateTime.startDateTime.minusMinutes(60))
    }
}
