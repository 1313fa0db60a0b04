/*
 * Recomputes check-in permission each time the next visit changes. It writes the booked,
 * minutes-to-start and in-progress flags into shared references, then asks IsCheckInAllowedLambda
 * to read them. The flags must be written before that call, or the lambda reads stale values.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.schedule.ClassTiming
import com.weldaza.fma.feature.home.presentation.EnrollmentStatus
import com.weldaza.fma.feature.home.presentation.NextVisitState
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Observer that updates enrollment and timing flags whenever
 * the next visit state emits a new value.
 */
internal class CheckInTimingObserver(private val liveData: MediatorLiveData<Boolean>, private val isBooked: AtomicReference<Boolean?>, private val remainingTimeToStartInMinutes: AtomicReference<Int?>, private val isClassInProgress: AtomicReference<Boolean?>, private val isCheckInAllowed: IsCheckInAllowedLambda) : Observer<NextVisitState> {

    override fun onChanged(nextVisitState: NextVisitState) {
        // Booked is true only when the enrollment state is Available.
        isBooked.set(nextVisitState.enrollmentState is EnrollmentStatus.Available)
        // Whole minutes are truncated and go negative once the start has passed. For example,
        // 10:00:30 to 10:45 gives 44, and 10:00 to 9:50 gives -10. A TBD time gives 0.
        remainingTimeToStartInMinutes.set(when (val timing = nextVisitState.dateTime) {
            is ClassTiming.TbdTiming -> 0
            is ClassTiming.DateTimeRange -> ChronoUnit.MINUTES.between(ZonedDateTime.now(), timing.startDateTime).toInt()
        })
        // Both bounds are strict, so the exact start or end instant counts as not in progress.
        isClassInProgress.set(when (val timing = nextVisitState.dateTime) {
            is ClassTiming.TbdTiming -> false
            is ClassTiming.DateTimeRange -> {
                val now = ZonedDateTime.now()
                now.isAfter(timing.startDateTime) && now.isBefore(timing.endDateTime)
            }
        })
        // setValue is synchronous and must run on the main thread.
        liveData.setValue(isCheckInAllowed.invoke())
    }
}
