/*
 * Splits each class entity into its capacity and whether its bookability allows showing that
 * capacity. It stores both in shared references, then republishes the capacity condition to a
 * mediator.
 */
package com.weldaza.fma.feature.book.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.schedule.Bookability
import com.weldaza.fma.schedule.ClassEntity
import java.util.concurrent.atomic.AtomicReference

internal class CapacityObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val classCapacity: AtomicReference<Int?>,
    private val showClassCapacity: AtomicReference<Boolean?>,
    private val condition: ClassCapacityCondition
) : Observer<ClassEntity> {

    override fun onChanged(entity: ClassEntity) {
        classCapacity.set(entity.capacity)
        // True only for Open or Limited bookability; any other state hides the capacity.
        showClassCapacity.set(
            (entity.bookabilityState is Bookability.Open) ||
                (entity.bookabilityState is Bookability.Limited)
        )
        liveData.value = condition.invoke()
    }
}
