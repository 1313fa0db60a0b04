/*
 * Describes the upcoming visit shown on the home screen. Its two time flags are worked out from
 * the timing and the current clock each time they are read.
 */
package com.weldaza.fma.feature.home.presentation

import com.weldaza.fma.schedule.ClassTiming
import com.weldaza.fma.schedule.ContentFormat
import java.time.ZonedDateTime

data class NextVisitState(
    val visitId: Long,
    val visitType: ReservationType,
    val instanceId: Long,
    val contentFormat: ContentFormat,
    val name: String,
    val dateTime: ClassTiming,
    val siteId: Long,
    val staffImageUrl: String?,
    val enrollmentState: EnrollmentStatus,
    val cancellationState: CancellationPolicy
) {
    /**
     * The comparison is strict, so for a 10:00 start the visit counts as started only after
     * exactly 10:00, and a TBD time never counts.
     */
    val isStarted: Boolean
        get() = when (val f = dateTime) {
            is ClassTiming.DateTimeRange -> ZonedDateTime.now().isAfter(f.startDateTime)
            is ClassTiming.TbdTiming -> false
        }

    // True from 60 minutes before the start time on.
    val isJoinable: Boolean
        get() = when (val f = dateTime) {
            is ClassTiming.DateTimeRange -> ZonedDateTime.now()
                .isAfter(f.startDateTime.minusMinutes(60))
            is ClassTiming.TbdTiming -> false
        }
}
