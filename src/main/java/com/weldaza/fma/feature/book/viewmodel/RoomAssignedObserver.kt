/*
 * Copies each booking state's assigned-room flag into a reference shared with the room visibility
 * condition, then publishes the condition's result to a mediator.
 */
package com.weldaza.fma.feature.book.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.feature.book.domain.model.booking.BookingState
import java.util.concurrent.atomic.AtomicReference

internal class RoomAssignedObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val hasAssignedRoom: AtomicReference<Boolean?>,
    private val condition: ClassRoomVisibilityCondition
) : Observer<BookingState> {

    override fun onChanged(details: BookingState) {
        // Stored first so that the condition sees it.
        hasAssignedRoom.set(details.hasAssignedRoom())
        liveData.value = condition.invoke()
    }
}
