/*
 * Feeds bookability from each booking state into a shared reference and republishes the combined
 * capacity condition to a mediator.
 */
package com.weldaza.fma.feature.book.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.feature.book.domain.model.booking.BookingState
import java.util.concurrent.atomic.AtomicReference

internal class BookableObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val isBookable: AtomicReference<Boolean?>,
    private val condition: ClassCapacityCondition
) : Observer<BookingState> {

    override fun onChanged(details: BookingState) {
        // Must be stored before the condition is invoked, because the condition reads this same
        // reference.
        isBookable.set(details.isBookable())
        liveData.value = condition.invoke()
    }
}
