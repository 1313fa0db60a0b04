/*
 * Stores each calendar-enabled flag in a shared reference, then sets the mediator's value to
 * whatever the booking state function returns.
 */
package com.weldaza.fma.feature.book.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicReference

internal class CalendarEnabledObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val calendarEnabled: AtomicReference<Boolean?>,
    private val bookingStateFunction: BookingStateFunction
) : Observer<Boolean> {

    override fun onChanged(enabled: Boolean) {
        calendarEnabled.set(enabled)
        liveData.value = bookingStateFunction.invoke()
    }
}
