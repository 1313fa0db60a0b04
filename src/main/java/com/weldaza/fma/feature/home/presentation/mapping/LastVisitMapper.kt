/*
 * Turns LastVisit variants into home-screen states. Past appointments and classes become a
 * LastVisitState with a preformatted date string and optional review fields. Upcoming ones become
 * a NextVisitState that keeps the raw timing. Staff image, enrollment and cancellation values come
 * from the sibling mappers in this package, and the TBD label is read as a string resource through
 * Application.context.
 */
package com.weldaza.fma.feature.home.presentation.mapping

import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.Application
import com.weldaza.fma.util.date.format.DateFormatProvider
import com.weldaza.fma.util.date.format.DateFormatter
import com.weldaza.fma.schedule.ClassTiming
import com.weldaza.fma.schedule.ContentFormat
import com.weldaza.fma.schedule.LastVisit
import com.weldaza.fma.feature.home.presentation.LastVisitState
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.ReservationType

/**
 * Reads everything from item; the date text is "date | TBD label" for TbdTiming and "date and time
 * | start time" for a DateTimeRange, both using DateFormatProvider's date format.
 */
fun LastVisit.Appointment.toLastVisitState(): LastVisitState {
    val item = this.item
    // This when is an expression with no else, so it compiles only if TbdTiming and DateTimeRange
    // cover every ClassTiming.
    return LastVisitState(
        visitId = this.visitId,
        siteId = item.site.id,
        instanceId = item.id,
        type = LastVisitState.LastVisitType.APPOINTMENT,
        staffImageUrl = item.capacity.toImageUrl(),
        name = item.name,
        dateTime = when (val timing = item.timing) {
            is ClassTiming.TbdTiming -> "${
                DateFormatter.formatDate(
                    timing.startDate,
                    DateFormatProvider.dateFormat()
                )
            } | ${Application.context.getString(R.string.enrollment_time_tbd)}"

            is ClassTiming.DateTimeRange -> "${
                DateFormatter.formatDateTime(
                    timing.startDateTime,
                    DateFormatProvider.dateFormat()
                )
            } | ${DateFormatter.formatTime(timing.startDateTime)}"
        },
        reviewId = this.review?.id,
        reviewRating = this.review?.rating,
        reviewBody = this.review?.body
    )
}

/**
 * Same as the appointment mapping but reads details and sets type CLASS; with no review, reviewId,
 * reviewRating and reviewBody are all null.
 */
fun LastVisit.Class.toLastVisitState(): LastVisitState {
    val classItem = this.details
    return LastVisitState(
        visitId = this.visitId,
        siteId = classItem.site.id,
        instanceId = classItem.id,
        type = LastVisitState.LastVisitType.CLASS,
        staffImageUrl = classItem.capacity.toImageUrl(),
        name = classItem.name,
        dateTime = when (val timing = classItem.timing) {
            is ClassTiming.TbdTiming -> "${
                DateFormatter.formatDate(
                    timing.startDate,
                    DateFormatProvider.dateFormat()
                )
            } | ${Application.context.getString(R.string.enrollment_time_tbd)}"

            is ClassTiming.DateTimeRange -> "${
                DateFormatter.formatDateTime(
                    timing.startDateTime,
                    DateFormatProvider.dateFormat()
                )
            } | ${DateFormatter.formatTime(timing.startDateTime)}"
        },
        reviewId = this.review?.id,
        reviewRating = this.review?.rating,
        reviewBody = this.review?.body
    )
}

/**
 * Upcoming appointments always get ContentFormat.Standard, and their enrollment status comes from
 * programState through ProgramStateMapper; timing is passed on unformatted.
 */
fun LastVisit.UpcomingAppointment.toPresentation(): NextVisitState {
    return NextVisitState(
        visitId = this.visitId,
        visitType = ReservationType.APPOINTMENT,
        instanceId = this.item.id,
        contentFormat = ContentFormat.Standard,
        name = this.item.name,
        dateTime = this.item.timing,
        siteId = this.item.site.id,
        staffImageUrl = this.item.capacity.toImageUrl(),
        enrollmentState = this.programState.toPresentation(),
        cancellationState = this.cancellationState.toPresentation()
    )
}

/**
 * Classes keep their own contentFormat, and their enrollment comes from visitState, so waitlist
 * position and check-in status reach the screen.
 */
fun LastVisit.UpcomingClass.toPresentation(): NextVisitState {
    return NextVisitState(
        visitId = this.visitId,
        visitType = ReservationType.CLASS,
        instanceId = this.details.id,
        contentFormat = this.details.contentFormat,
        name = this.details.name,
        dateTime = this.details.timing,
        siteId = this.details.site.id,
        staffImageUrl = this.details.capacity.toImageUrl(),
        enrollmentState = this.visitState.toPresentation(),
        cancellationState = this.cancellationState.toPresentation()
    )
}
