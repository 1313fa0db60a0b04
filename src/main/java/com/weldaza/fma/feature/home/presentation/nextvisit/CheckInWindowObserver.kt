package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicReference

/**
 * Observer that stores the check-in window length in minutes and
 * recomputes whether check-in is allowed.
 */
internal class CheckInWindowObserver(private val liveData: MediatorLiveData<Boolean>, private val checkInWindowInMinutes: AtomicReference<Int?>, private val isCheckInAllowed: IsCheckInAllowedLambda) : Observer<Int> {

    override fun onChanged(value: Int) {
        // Store the new window first so the recompute below reads it. setValue requires the main
        // thread.
        checkInWindowInMinutes.set(value)
        liveData.setValue(isCheckInAllowed.invoke())
    }
}
