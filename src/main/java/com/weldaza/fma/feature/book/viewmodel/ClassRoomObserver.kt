/*
 * Marks the class room as showable whenever the entity has any resource other than None, then
 * republishes the room visibility condition to a mediator.
 */
package com.weldaza.fma.feature.book.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.schedule.ClassEntity
import com.weldaza.fma.schedule.ClassResource
import java.util.concurrent.atomic.AtomicReference

internal class ClassRoomObserver(
    private val liveData: MediatorLiveData<Boolean>,
    private val showClassRoom: AtomicReference<Boolean?>,
    private val condition: ClassRoomVisibilityCondition
) : Observer<ClassEntity> {

    override fun onChanged(entity: ClassEntity) {
        // Stored before the condition is invoked, because the condition reads it.
        showClassRoom.set(entity.resource !is ClassResource.None)
        liveData.value = condition.invoke()
    }
}
