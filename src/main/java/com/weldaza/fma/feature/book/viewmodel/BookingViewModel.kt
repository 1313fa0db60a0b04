/*
 * Holds the class shown on a booking screen and derives its title, subtitle, text style and note
 * prompt from it. Setters post a class capacity and a booking state to private live data. Title
 * and subtitle map the capacity. A mediator combines both sources, so the text takes the secondary
 * brand style only when the booking state asks for a red substitute and the class is a waitlist.
 */
package com.weldaza.fma.feature.book.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.coalesce.MutableLiveValue
import com.weldaza.fma.schedule.ClassCapacity
import com.weldaza.fma.core.schedule.format.ClassDetailFormatter
import com.weldaza.fma.feature.book.domain.model.booking.BookingState

class BookingViewModel : ViewModel() {
    private val entityState = MutableLiveData<ClassCapacity>()
    val entityStateView: LiveData<ClassCapacity> = entityState

    val title: LiveData<String> = Transformations.map(entityStateView) { titleOf(it) }
    val subtitle: LiveData<String> = Transformations.map(entityStateView) { subtitleOf(it) }

    private val bookingEntity = MutableLiveData<BookingState>()

    /**
     * Each source updates its own captured flag, then recomputes. A flag whose source hasn't
     * emitted yet stays false, which keeps the result false.
     */
    val substituteInRed: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        var showSubstituteInRed = false
        var isSubstituteStaff = false
        val substituteRedCondition = { showSubstituteInRed && isSubstituteStaff }
        addSource(bookingEntity) {
            showSubstituteInRed = it.showSubstituteInRed()
            value = substituteRedCondition()
        }
        addSource(entityStateView) { classCapacity ->
            isSubstituteStaff = classCapacity is ClassCapacity.Waitlist
            value = substituteRedCondition()
        }
    }

    val styleRes: LiveData<Int> = Transformations.map(substituteInRed) {
        if (it) R.style.Aurora_Body_BrandSecondary else R.style.Aurora_Body_Primary
    }

    private val notePromptTrigger = MutableLiveValue<Boolean>()
    val notePromptVisible: LiveData<Boolean> = notePromptTrigger

    /**
     * postValue works from any thread, and if several posts arrive before the main thread runs,
     * only the last one is kept.
     */
    fun setBookingEntity(entity: BookingState) {
        bookingEntity.postValue(entity)
    }

    fun setEntityState(entity: ClassCapacity) {
        entityState.postValue(entity)
    }

    fun showNotePrompt() {
        // Reads the current value, so a capacity still pending from setEntityState is not seen.
        // Only a Booking or Waitlist with non-blank prerequisite notes posts true; otherwise
        // nothing is posted.
        val shouldShow = entityStateView.value?.let { entity ->
            val notes = when (entity) {
                is ClassCapacity.Booking -> entity.detail.prerequisiteNotes
                is ClassCapacity.Waitlist -> entity.detail.prerequisiteNotes
                else -> null
            }
            !notes.isNullOrBlank()
        } ?: false
        if (shouldShow) {
            notePromptTrigger.postValue(true)
        }
    }

    internal fun titleOf(capacity: ClassCapacity): String = when (capacity) {
        is ClassCapacity.Booking -> capacity.detail.name
        is ClassCapacity.Waitlist -> capacity.detail.name
        else -> ""
    }

    internal fun subtitleOf(capacity: ClassCapacity): String = when (capacity) {
        is ClassCapacity.Booking -> ClassDetailFormatter.format(capacity.detail)
        is ClassCapacity.Waitlist -> ClassDetailFormatter.format(capacity.detail)
        else -> ""
    }
}
