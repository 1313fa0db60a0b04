package com.weldaza.fma.feature.home.presentation.mapping

import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.Application
import com.weldaza.fma.core.util.date.DateFormatProvider
import com.weldaza.fma.core.util.date.DateFormatter
import com.weldaza.fma.schedule.ClassTiming
import com.weldaza.fma.schedule.ContentFormat
import com.weldaza.fma.schedule.LastVisit
import com.weldaza.fma.feature.home.presentation.LastVisitState
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.ReservationType

fun LastVisit.Appointment.toLastVisitState(): LastVisitState {
    val item = this.item
    return LastVisitState(
        visitId = this.visitId,
        siteId = item.site.id,
        instanceId = item.id,
        type = LastVisitState.LastVisitType.APPOINTMENT,
        staffImageUrl = item.capacity.toImageUrl(),
        name = item.name,
        dateTimeString = when (val timing = item.timing) {
            is ClassTiming.TbdTiming -> "${
                DateFormatter.formatDate(
                    timing.startDate,
                    DateFormatProvider.dateFormat
                )
            } | ${Application.context.getString(R.string.enrollment_time_tbd)}"

            is ClassTiming.DateTimeRange -> "${
                DateFormatter.formatDateTime(
                    timing.startDateTime,
                    DateFormatProvider.dateFormat
                )
            } | ${DateFormatter.formatTime(timing.startDateTime)}"
        },
        reviewId = this.review?.id,
        reviewRating = this.review?.rating,
        reviewBody = this.review?.body
    )
}

fun LastVisit.Class.toLastVisitState(): LastVisitState {
    val classItem = this.details
    return LastVisitState(
        visitId = this.visitId,
        siteId = classItem.site.id,
        instanceId = classItem.id,
        type = LastVisitState.LastVisitType.CLASS,
        staffImageUrl = classItem.capacity.toImageUrl(),
        name = classItem.name,
        dateTimeString = when (val timing = classItem.timing) {
            is ClassTiming.TbdTiming -> "${
                DateFormatter.formatDate(
                    timing.startDate,
                    DateFormatProvider.dateFormat
                )
            } | ${Application.context.getString(R.string.enrollment_time_tbd)}"

            is ClassTiming.DateTimeRange -> "${
                DateFormatter.formatDateTime(
                    timing.startDateTime,
                    DateFormatProvider.dateFormat
                )
            } | ${DateFormatter.formatTime(timing.startDateTime)}"
        },
        reviewId = this.review?.id,
        reviewRating = this.review?.rating,
        reviewBody = this.review?.body
    )
}

fun LastVisit.UpcomingAppointment.toPresentation(): NextVisitState {
    return NextVisitState(
        visitId = this.visitId,
        type = ReservationType.APPOINTMENT,
        instanceId = this.item.id,
        programFormat = ContentFormat.Standard,
        name = this.item.name,
        timing = this.item.timing,
        siteId = this.item.site.id,
        imageUrl = this.item.capacity.toImageUrl(),
        enrollmentStatus = this.programState.toPresentation(),
        cancellationPolicy = this.cancellationState.toPresentation()
    )
}

fun LastVisit.UpcomingClass.toPresentation(): NextVisitState {
    return NextVisitState(
        visitId = this.visitId,
        type = ReservationType.CLASS,
        instanceId = this.details.id,
        programFormat = this.details.contentFormat,
        name = this.details.name,
        timing = this.details.timing,
        siteId = this.details.site.id,
        imageUrl = this.details.capacity.toImageUrl(),
        enrollmentStatus = this.visitState.toPresentation(),
        cancellationPolicy = this.cancellationState.toPresentation()
    )
}
