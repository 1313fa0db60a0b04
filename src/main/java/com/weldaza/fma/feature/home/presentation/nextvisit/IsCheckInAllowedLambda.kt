/*
 * Combines the shared flags into a single check-in permission. No lock is taken, so each reference
 * is read on its own.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import java.util.concurrent.atomic.AtomicReference

/**
 * Tells whether a booked visit is inside its check-in window or already in progress.
 */
internal class IsCheckInAllowedLambda(private val isBooked: AtomicReference<Boolean?>, private val checkInWindowInMinutes: AtomicReference<Int?>, private val isClassInProgress: AtomicReference<Boolean?>, private val remainingTimeToStartInMinutes: AtomicReference<Int?>) : Function0<Boolean> {

    override fun invoke(): Boolean {
        val remainingTimeToStart = remainingTimeToStartInMinutes.get() ?: 0
        // Not booked always gives false. With a 15-minute window, 10 minutes left is allowed,
        // while -5 is allowed only if the class is in progress. Null values count as 0, which
        // allows check-in.
        return isBooked.get() == true && ((remainingTimeToStart >= 0 && (checkInWindowInMinutes.get() ?: 0) >= remainingTimeToStart) || isClassInProgress.get() == true)
    }
}
