/*
 * Maps a remote Visit record onto a schedule ClassItem. The timing, capacity and visibility
 * variants are chosen by which fields are present, and the mapping throws when the location is
 * missing or both detail objects are missing.
 */
package com.weldaza.fma.mapper

import com.weldaza.fma.core.data.remote.model.Visit
import com.weldaza.fma.feature.profile.presentation.ItemActionState
import com.weldaza.fma.schedule.ClassCapacity
import com.weldaza.fma.schedule.ClassItem
import com.weldaza.fma.schedule.ClassTiming
import com.weldaza.fma.schedule.ClassVisibility
import com.weldaza.fma.shared.domain.converter.toDomain
import com.weldaza.fma.util.extensions.datetime.toLocalDate
import com.weldaza.fma.util.extensions.datetime.toZonedDateTime
import com.mindbodyonline.domain.ProgramType
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

fun Visit.toDomain(): ClassItem {
    val programType = ProgramType.fromString(programTypeValue)
    return ClassItem(
        type = programType,
        name = name.orEmpty(),
        description = description.orEmpty(),
        id = siteVisitId ?: 0L,
        timing = if (startTimeValue == endTimeValue) {
            // Equal start and end times mark a class with an undetermined time, so only the date
            // is kept. A null date, or a null result from toLocalDate, becomes LocalDate.MIN.
            ClassTiming.TbdTiming(dateValue?.toLocalDate(DateTimeFormatter.ISO_DATE) ?: LocalDate.MIN)
        } else {
            // The date and each time are joined with a T and parsed in the location's time zone. A
            // null parse result falls back to LocalDateTime.MIN in the device's default zone.
            ClassTiming.DateTimeRange(
                startDateTime = "${dateValue}T${startTimeValue}".toZonedDateTime(DateTimeFormatter.ISO_LOCAL_DATE_TIME, location?.timeZoneId)
                    ?: LocalDateTime.MIN.atZone(ZoneId.systemDefault()),
                endDateTime = "${dateValue}T${endTimeValue}".toZonedDateTime(DateTimeFormatter.ISO_LOCAL_DATE_TIME, location?.timeZoneId)
                    ?: LocalDateTime.MIN.atZone(ZoneId.systemDefault()),
            )
        },
        location = location?.toDomain() ?: throw IllegalStateException(),
        capacity = staff?.let {
            ClassCapacity.Limited(it.toDomain())
        } ?: ClassCapacity.Unlimited,
        shouldMaskStaffName = maskStaff == true,
        visibility = classVisitDetails?.let {
            // Class visit details are checked before appointment details. When both are null, the
            // mapping throws IllegalStateException.
            ClassVisibility.Staff(it.toDomain())
        } ?: appointmentDetails?.let {
            ClassVisibility.Visit(details = it.toDomain())
        } ?: throw IllegalStateException(),
        actionState = ItemActionState.Idle,
    )
}
