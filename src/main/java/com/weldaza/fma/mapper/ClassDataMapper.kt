/*
 * Converts the schedule API's class rows (ClassData) and enrollment series (ClassSchedule) into
 * the schedule domain's ClassInstance and ClassEntity. The private helpers timing, classLocation
 * and seatsLeft serve both class mappings, so both results agree on time, place and seats. Dates
 * are placed in the device's default time zone. Missing names, ids and counts become empty strings
 * or 0 instead of nulls.
 */
package com.weldaza.fma.mapper

import com.weldaza.fma.core.schedule.ClassDetail
import com.weldaza.fma.model.ClassData
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.schedule.Bookability
import com.weldaza.fma.schedule.ClassCapacity
import com.weldaza.fma.schedule.ClassEntity
import com.weldaza.fma.schedule.ClassInstance
import com.weldaza.fma.schedule.ClassLocation
import com.weldaza.fma.schedule.ClassResource
import com.weldaza.fma.schedule.ClassTiming
import com.weldaza.fma.schedule.ContentFormat
import java.time.LocalTime
import java.time.ZoneId
import java.util.Date

/** The schedule's classes and enrollments of the MINDBODY API as the book screens show them. */

private fun Date.toZoned() = toInstant().atZone(ZoneId.systemDefault())

/**
 * A TBD class keeps only its calendar date, taken from the start in the device zone. Otherwise
 * start and end become a zoned range.
 */
private fun ClassData.timing(): ClassTiming = if (isClassTimeTBD) {
    ClassTiming.TbdTiming(startDateTime.toZoned().toLocalDate())
} else {
    ClassTiming.DateTimeRange(startDateTime.toZoned(), endDateTime.toZoned())
}

/**
 * A missing location becomes id 0 with an empty name, not null.
 */
private fun ClassData.classLocation() = ClassLocation(location?.id ?: 0, location?.name.orEmpty())

/**
 * Web capacity wins over max capacity, missing counts are 0, and the result never goes below 0.
 * For example, webCapacity 20 with webBooked 23 gives 0, while no webCapacity, maxCapacity 12 and
 * webBooked 5 gives 7.
 */
private fun ClassData.seatsLeft() = ((webCapacity ?: maxCapacity ?: 0) - (webBooked ?: 0)).coerceAtLeast(0)

/**
 * Reserved and waitlisted rows both count as already booked. A class with a waitlist reports 0
 * instead of a seat count, and every other state, null included, is Limited.
 */
fun ClassData.bookability(): Bookability = when (classState) {
    ClassData.ClassRowState.RESERVED, ClassData.ClassRowState.WAITLISTED -> Bookability.Booked
    ClassData.ClassRowState.AVAILABLE -> Bookability.Bookable(seatsLeft())
    ClassData.ClassRowState.HAS_WAITLIST -> Bookability.Waitlistable(0)
    else -> Bookability.Limited
}

fun ClassData.toInstance(siteId: Long) = ClassInstance(
    id = id.toLong(),
    siteId = siteId,
    name = classDescription?.name.orEmpty(),
    timing = timing(),
    staffName = staff?.name.orEmpty(),
    location = classLocation(),
    bookability = bookability(),
    seatsLeft = seatsLeft(),
)

fun ClassData.toEntity(): ClassEntity {
    val detail = ClassDetail(classDescription?.name.orEmpty(), staff?.name.orEmpty(), classDescription?.prereq)
    return ClassEntity(
        id = id.toLong(),
        classTypeId = (classScheduleId ?: 0).toLong(),
        classDescriptionId = (classDescription?.id ?: 0).toLong(),
        name = detail.title,
        description = classDescription?.description.orEmpty(),
        capacity = webCapacity ?: maxCapacity ?: 0,
        location = classLocation(),
        dateTime = timing(),
        resource = resource?.name?.let { ClassResource.Name(it) } ?: ClassResource.None,
        instructor = if (substitute == true) ClassCapacity.Waitlist(detail) else ClassCapacity.Booking(detail),
        bookabilityState = bookability(),
        prerequisiteNotes = detail.prerequisiteNotes.orEmpty(),
        contentFormat = ContentFormat.Standard,
        staffId = staff?.id?.toLong() ?: 0,
    )
}

/** The enrollment as a class of the schedule; none when it has no start date. */
fun ClassSchedule.toInstance(siteId: Long): ClassInstance? {
    val zone = ZoneId.systemDefault()
    // An enrollment with no start date maps to null, and a missing start or end time falls back to
    // midnight. Both ends use the start date: times 18:00 and 19:00 with start date 2021-05-01
    // give 18:00 to 19:00 on that day.
    val startDate = localStartDate ?: return null
    val start = startDate.atTime(localStartTime ?: LocalTime.MIDNIGHT).atZone(zone)
    return ClassInstance(
        id = id.toLong(),
        siteId = siteId,
        name = classDescription?.name.orEmpty(),
        timing = ClassTiming.DateTimeRange(start, startDate.atTime(localEndTime ?: LocalTime.MIDNIGHT).atZone(zone)),
        staffName = staff?.name.orEmpty(),
        location = ClassLocation(location?.id ?: 0, location?.name.orEmpty()),
        bookability = if (available == true) Bookability.Enrollable(0) else Bookability.Limited,
        schedule = this,
    )
}
