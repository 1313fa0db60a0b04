/*
 * Copies two room flags from each booking state into shared references, then sets the mediator to
 * the booking state function's result.
 */
package com.weldaza.fma.feature.book.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.feature.book.domain.model.booking.BookingState
import java.util.concurrent.atomic.AtomicReference

internal class RoomFlagsObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val showClassRoom: AtomicReference<Boolean?>,
    private val showRoomPanel: AtomicReference<Boolean?>,
    private val bookingStateFunction: BookingStateFunction
) : Observer<BookingState> {

    override fun onChanged(details: BookingState) {
        // Both flags are stored before the function is invoked, so a single call sees them
        // together.
        showClassRoom.set(details.showClassRoom())
        showRoomPanel.set(details.showRoomPanel())
        liveData.value = bookingStateFunction.invoke()
    }
}
