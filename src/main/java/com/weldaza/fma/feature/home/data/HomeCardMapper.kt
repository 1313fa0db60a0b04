/*
 * Turns the home service's module cards into the app's schedule types, filling gaps with defaults:
 * missing ids become 0, missing text becomes empty, missing counts become 0. Cards that need a
 * scheduleInstance and have none yield null, as does HomeCard.Empty. Class and appointment
 * instances share one ClassInstance shape, built through the private mappers and timingOf below.
 */
package com.weldaza.fma.feature.home.data

import com.weldaza.fma.core.data.remote.model.AppointmentInstanceModuleData
import com.weldaza.fma.core.data.remote.model.ClassInstanceModuleData
import com.weldaza.fma.core.data.remote.model.HomeCard
import com.weldaza.fma.core.data.remote.model.HomeModule
import com.weldaza.fma.core.data.remote.model.Staff
import com.weldaza.fma.core.data.remote.model.VisitReviewModuleData
import com.weldaza.fma.core.schedule.ClassInstance
import com.weldaza.fma.core.schedule.EnrollmentStatus
import com.weldaza.fma.core.schedule.HomeItem
import com.weldaza.fma.core.schedule.Site
import com.weldaza.fma.schedule.ClassCapacity
import com.weldaza.fma.schedule.ClassTiming
import com.weldaza.fma.schedule.ContentFormat
import com.weldaza.fma.schedule.LastVisit
import com.weldaza.fma.schedule.ProgramState
import com.weldaza.fma.schedule.VideoVisit
import com.weldaza.fma.schedule.VisitState
import com.weldaza.fma.shared.domain.converter.cancellationStateOf
import com.weldaza.fma.shared.domain.converter.toDomain
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

/** The home tab's module in the app's terms; null for a module the app doesn't know. */
fun HomeModule.toDomain(): LastVisit? = when (val card = moduleData) {
    is HomeCard.WelcomeMessage -> LastVisit.Entry(card.title.orEmpty(), card.body.orEmpty())
    is HomeCard.NextClassVisit -> card.scheduleInstance?.let {
        val visitId = card.visitId ?: 0L
        // Status strings are matched exactly; for example "Waitlisted" with waitlisting.second =
        // "3" gives Waitlisted(visitId, 3), a non-numeric second gives 0, and any unlisted status,
        // null included, is Open.
        val state = when (card.enrollmentStatus) {
            "Waitlisted" -> VisitState.Waitlisted(visitId, it.waitlisting?.second?.toIntOrNull() ?: 0)
            "SignedIn" -> VisitState.CheckedIn
            "Cancelled" -> VisitState.Cancelled
            else -> VisitState.Open
        }
        LastVisit.UpcomingClass(visitId, it.toDomain(), state, cancellationStateOf(card.cancellabilityStatus))
    }
    is HomeCard.NextAppointmentVisit -> card.scheduleInstance?.let {
        // Only the exact string "Booked" counts as Open; null or any other status is Requested.
        val state = if (card.enrollmentStatus == "Booked") ProgramState.Open else ProgramState.Requested
        LastVisit.UpcomingAppointment(card.visitId ?: 0L, it.toDomain(), state, cancellationStateOf(card.cancellabilityStatus))
    }
    is HomeCard.NoUpcomingVisit -> LastVisit.NoUpcomingVisit
    is HomeCard.UpcomingClasses -> card.classes.orEmpty().map { it.toDomain() }.let { HomeItem.UpcomingClasses(it.isNotEmpty(), it) }
    is HomeCard.LastClassVisit -> card.scheduleInstance?.let { LastVisit.Class(card.visitId ?: 0L, it.toDomain(), card.review?.toDomain()) }
    is HomeCard.LastAppointmentVisit -> card.scheduleInstance?.let { LastVisit.Appointment(card.visitId ?: 0L, it.toDomain(), card.review?.toDomain()) }
    is HomeCard.NewVideos -> LastVisit.VideoResult(card.videos.orEmpty().map {
        VideoVisit(it.videoId.orEmpty(), it.title.orEmpty(), it.description.orEmpty(), it.videoUrl.orEmpty(), it.imageUrl, it.categoryName.orEmpty(), it.durationInSeconds ?: 0L)
    })
    HomeCard.Empty -> null
}

private fun ClassInstanceModuleData.toDomain() = ClassInstance(
    id = classInstanceId ?: 0L,
    site = Site(location?.siteId ?: 0L),
    name = name.orEmpty(),
    timing = timingOf(date, startTime, durationInMinutes),
    contentFormat = when {
        // Checked before the other livestream format, so a class listing both is treated as a
        // Mindbody livestream; an absent link becomes an empty string.
        contentFormats.orEmpty().contains("Livestream:Mindbody") -> ContentFormat.LiveStreamMindbody(livestreamMeetingLink.orEmpty())
        contentFormats.orEmpty().contains("Livestream:Other") -> ContentFormat.LiveStreamOther(livestreamMeetingLink.orEmpty())
        else -> ContentFormat.Standard
    },
    capacity = capacityOf(staff),
    enrollmentStatus = when (bookableStatus?.status) {
        "Booked" -> EnrollmentStatus.Booked
        "Waitlisted" -> EnrollmentStatus.Waitlisted(waitlisting?.second?.toIntOrNull() ?: 0)
        else -> EnrollmentStatus.NotBooked
    }
)

/**
 * Appointments are always Booked and Standard, whatever the card says.
 */
private fun AppointmentInstanceModuleData.toDomain() = ClassInstance(
    id = appointmentInstanceId ?: 0L,
    site = Site(location?.siteId ?: 0L),
    name = name.orEmpty(),
    timing = timingOf(date, startTime, durationInMinutes),
    contentFormat = ContentFormat.Standard,
    capacity = capacityOf(staff),
    enrollmentStatus = EnrollmentStatus.Booked
)

/**
 * A missing rating becomes 0; the body is passed on as it is, null included.
 */
private fun VisitReviewModuleData.toDomain() = LastVisit.VisitReview(reviewId ?: 0L, rating ?: 0, body)

/**
 * Any staff record means Limited with that staff's domain value; only a missing staff gives
 * Unlimited.
 */
private fun capacityOf(staff: Staff?): ClassCapacity = staff?.let { ClassCapacity.Limited(it.toDomain()) } ?: ClassCapacity.Unlimited

/** A visit on [date] from [startTime] (the studio's local time) for [minutes]; without a start time its time is to be decided. */
private fun timingOf(date: String?, startTime: String?, minutes: Int?): ClassTiming {
    // A missing date falls back to today on the device clock; the date must be ISO yyyy-MM-dd or
    // LocalDate.parse throws.
    val day = date?.let(LocalDate::parse) ?: LocalDate.now()
    // The start is placed in the device's default zone, and a missing start time returns early
    // with only the day.
    val start = startTime?.let { day.atTime(LocalTime.parse(it)).atZone(ZoneId.systemDefault()) } ?: return ClassTiming.TbdTiming(day)
    // For example a 09:30 start with 45 minutes ends at 10:15; null minutes give an end equal to
    // the start.
    return ClassTiming.DateTimeRange(start, start.plusMinutes((minutes ?: 0).toLong()))
}
