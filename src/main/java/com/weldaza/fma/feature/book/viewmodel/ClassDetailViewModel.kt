/*
 * Loads one class instance as soon as it is created, spreads the loaded class over three child
 * view models (header, booking, title), then fetches reviews for the class's type. Every request
 * runs through SafeRequestExecutor and comes back as a Resource, so success is tested with `is
 * Resource.CallSuccess` rather than by catching. Booking only works once a load has succeeded,
 * because book() reads the entity out of the last booking value. A successful booking starts
 * load() again, so every child is refilled.
 */
package com.weldaza.fma.feature.book.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.coalesce.MutableLiveValue
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.coalesce.SafeRequestExecutor
import com.weldaza.fma.feature.book.domain.usecase.AddClassesToCalendarUseCase
import com.weldaza.fma.feature.book.domain.usecase.BookClassUseCase
import com.weldaza.fma.feature.book.domain.usecase.GetClassUseCase
import com.weldaza.fma.feature.book.domain.usecase.GetUserCalendarsUseCase
import com.weldaza.fma.feature.book.domain.usecase.model.ClassBooking
import com.weldaza.fma.feature.reviews.domain.usecase.GetClassReviewsUseCase
import com.weldaza.fma.schedule.Bookability
import com.weldaza.fma.schedule.ClassCapacity
import com.weldaza.fma.schedule.Review
import kotlinx.coroutines.launch

/** The class details screen: the class, its header, instructor and title, and booking it. */
class ClassDetailViewModel(
    private val classInstanceId: Long,
    private val isEnrollment: Boolean,
    private val getClass: GetClassUseCase,
    private val bookClass: BookClassUseCase,
    getUserCalendars: GetUserCalendarsUseCase,
    addClassesToCalendar: AddClassesToCalendarUseCase,
    private val getClassReviews: GetClassReviewsUseCase,
) : ViewModel() {
    /**
     * Shared with the header view model, which receives it in its constructor; this class writes
     * it only after a successful load, true unless the class is already past.
     */
    private val calendarEnabled = MediatorLiveData<Boolean>()
    val headerViewModel = ClassHeaderViewModel(calendarEnabled, getUserCalendars, addClassesToCalendar)
    val bookingViewModel = BookingViewModel()
    val titleViewModel = TitleViewModel()

    private val _booking = MutableLiveData<Resource<ClassBooking>>()
    val booking: LiveData<Resource<ClassBooking>> = _booking

    private val _bookResult = MutableLiveValue<Resource<Unit>>()
    val bookResult: LiveData<Resource<Unit>> = _bookResult

    private val _reviews = MutableLiveData<List<Review>>()
    val reviews: LiveData<List<Review>> = _reviews

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            // A failed load skips the child updates but still reaches _booking, so observers see
            // the failure.
            val result = SafeRequestExecutor.execute { getClass(classInstanceId) }
            if (result is Resource.CallSuccess) {
                val entity = result.data.entity
                headerViewModel.setClassEntity(entity)
                headerViewModel.setSelectedSession(result.data.session)
                headerViewModel.setEnrollment(isEnrollment)
                bookingViewModel.setEntityState(entity.instructor)
                bookingViewModel.setBookingEntity(result.data.session)
                // Only Booking and Waitlist capacities carry the detail used for the title; any
                // other capacity throws inside the coroutine.
                titleViewModel.setEntity(
                    when (val instructor = entity.instructor) {
                        is ClassCapacity.Booking -> instructor.detail
                        is ClassCapacity.Waitlist -> instructor.detail
                        else -> throw IllegalStateException("A class of the schedule has its instructor")
                    }
                )
                calendarEnabled.value = !entity.isPast()
            }
            // Set after the children are filled, so an observer reacting to a success already
            // finds the header, booking and title in place.
            _booking.value = result
            if (result is Resource.CallSuccess) {
                val reviews = SafeRequestExecutor.execute { getClassReviews(result.data.entity.classTypeId) }
                // A failed review request leaves an empty list rather than keeping the previous
                // reviews.
                _reviews.value = (reviews as? Resource.CallSuccess)?.data.orEmpty()
            }
        }
    }

    /** Books the class, or joins its waitlist when only that is open; the class is loaded again after. */
    fun book() {
        // Returns silently when nothing has loaded yet or the last load failed.
        val entity = (_booking.value as? Resource.CallSuccess)?.data?.entity ?: return
        viewModelScope.launch {
            // The second argument is true exactly when the class's bookabilityState is
            // Waitlistable, asking for a waitlist spot instead of a booking.
            val result = SafeRequestExecutor.execute { bookClass(entity.id, entity.bookabilityState is Bookability.Waitlistable) }
            _bookResult.value = result
            // The result is published first, so a failure is visible; the note prompt and the
            // reload happen only on success.
            if (result is Resource.CallSuccess) {
                bookingViewModel.showNotePrompt()
                load()
            }
        }
    }
}
