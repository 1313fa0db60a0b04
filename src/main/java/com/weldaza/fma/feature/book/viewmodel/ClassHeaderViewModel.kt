/*
 * Exposes display data for a class header screen, derived from a posted class entity, a selected
 * session, an enrollment flag and a shared calendar-enabled stream. Text fields are LiveData maps
 * of the class entity. Room, capacity and add-to-calendar visibility are MediatorLiveData that
 * combine several sources through flags held in AtomicReferences, re-evaluating whenever a source
 * emits. Setters use postValue, so derived values update only after the main thread dispatches
 * them. The two calendar methods run use cases on viewModelScope and report through callbacks.
 */
package com.weldaza.fma.feature.book.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.coalesce.MutableLiveValue
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.coalesce.SafeRequestExecutor
import com.weldaza.fma.schedule.Bookability
import com.weldaza.fma.schedule.CalendarInfo
import com.weldaza.fma.schedule.ClassEntity
import com.weldaza.fma.schedule.ClassResource
import com.weldaza.fma.schedule.ClassTiming
import com.weldaza.fma.schedule.ContentFormat
import com.weldaza.fma.feature.book.domain.usecase.AddClassesToCalendarUseCase
import com.weldaza.fma.feature.book.domain.usecase.GetUserCalendarsUseCase
import com.weldaza.fma.feature.book.domain.usecase.model.SelectedSession
import com.weldaza.fma.feature.book.domain.usecase.params.AddClassesParams
import com.weldaza.fma.util.date.format.DateFormatProvider
import com.weldaza.fma.util.date.format.DateFormatter
import com.weldaza.fma.util.date.format.DateRangeFormatter
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch

/**
 * sharedCalendarEnabled is only observed here, as one source of addToCalendarEnabled, and is
 * handed to a CalendarEnabledObserver together with the addCalendarEnabled flag.
 */
class ClassHeaderViewModel(
    private val sharedCalendarEnabled: MediatorLiveData<Boolean>,
    private val getUserCalendars: GetUserCalendarsUseCase,
    private val addClassesToCalendar: AddClassesToCalendarUseCase
) : ViewModel() {
    private val _classEntity = MutableLiveData<ClassEntity>()

    private val _isEnrollment = MutableLiveData<Boolean>()

    private val _selectedSession = MutableLiveData<SelectedSession>()

    private val _dismissTrigger = MutableLiveValue<Boolean>()
    val dismissTrigger: LiveData<Boolean> = _dismissTrigger

    val name: LiveData<String> = _classEntity.map { it.name }

    /**
     * A TbdTiming shows only its start date, while a DateTimeRange shows its start date and time,
     * both using the default date format.
     */
    val date: LiveData<String> = _classEntity.map { classEntity -> 
        when (classEntity.dateTime) {
            is ClassTiming.TbdTiming -> DateFormatter.formatDate(
                classEntity.dateTime.startDate,
                DateFormatProvider.defaultDateFormat()
            )

            is ClassTiming.DateTimeRange -> DateFormatter.formatDateTime(
                classEntity.dateTime.startDateTime,
                DateFormatProvider.defaultDateFormat()
            )
        }
    }

    /**
     * Paired with date: for a TbdTiming, the time field reads the literal TBD instead of a
     * formatted time.
     */
    val time: LiveData<String> = _classEntity.map { classEntity ->
        when (classEntity.dateTime) {
            is ClassTiming.TbdTiming -> "TBD"
            is ClassTiming.DateTimeRange -> DateFormatter.formatTime(classEntity.dateTime.startDateTime)
        }
    }

    /**
     * Only a DateTimeRange yields a range, wrapped in parentheses. TBD timings give an empty
     * string, so the header shows nothing for them.
     */
    val dateRange: LiveData<String> = _classEntity.map { classEntity ->
        when (classEntity.dateTime) {
            is ClassTiming.DateTimeRange -> {
                val timeRange = DateRangeFormatter.formatTimeRange(
                    classEntity.dateTime.startDateTime,
                    classEntity.dateTime.endDateTime
                )
                "($timeRange)"
            }

            else -> ""
        }
    }

    /**
     * Any resource other than a Name maps to an empty string, not to null.
     */
    val location: LiveData<String> = _classEntity.map { classEntity ->
        when (classEntity.resource) {
            is ClassResource.Name -> classEntity.resource.text
            else -> ""
        }
    }

    /**
     * States other than Bookable, Waitlistable and Enrollable, such as Booked, report 0 seats.
     */
    val remaining: LiveData<Int> = _classEntity.map { classEntity ->
        when (val bookability = classEntity.bookabilityState) {
            is Bookability.Bookable -> bookability.availableSeats
            is Bookability.Waitlistable -> bookability.availableSeats
            is Bookability.Enrollable -> bookability.availableSeats
            else -> 0
        }
    }

    val liveStreamText: LiveData<Boolean> = _classEntity.map { classEntity ->
        classEntity.contentFormat is ContentFormat.LiveStreamMindbody
    }

    val sessionAvailable: LiveData<Boolean> = _selectedSession.map { it.isAvailable }

    val room: MediatorLiveData<Boolean> = MediatorLiveData()

    val capacity: MediatorLiveData<Boolean> = MediatorLiveData()

    val addToCalendarEnabled: MediatorLiveData<Boolean> = MediatorLiveData()

    init {
        // Each flag starts at false, so until its source emits, the visibility condition treats it
        // as not set. The same holds for the flags below.
        val roomAssigned = AtomicReference<Boolean?>(false)
        val showClassRoom = AtomicReference<Boolean?>(false)
        val isRoomVisible = ClassRoomVisibilityCondition(roomAssigned, showClassRoom)
        room.addSource(_selectedSession, RoomAssignedObserver(room, roomAssigned, isRoomVisible))
        room.addSource(_classEntity, ClassRoomObserver(room, showClassRoom, isRoomVisible))

        val isBookable = AtomicReference<Boolean?>(false)
        val remainingSeats = AtomicReference<Int?>(0)
        val isCapacityVisible = AtomicReference<Boolean?>(false)
        val hasCapacity = ClassCapacityCondition(isBookable, isCapacityVisible, remainingSeats)
        capacity.addSource(_selectedSession, BookableObserver(capacity, isBookable, hasCapacity))
        capacity.addSource(_classEntity, CapacityObserver(capacity, remainingSeats, isCapacityVisible, hasCapacity))

        val classBooked = AtomicReference<Boolean?>(false)
        val isEnrollment = AtomicReference<Boolean?>(false)
        val classBooking = AtomicReference<Boolean?>(false)
        val enrollmentBooking = AtomicReference<Boolean?>(false)
        val addCalendarEnabled = AtomicReference<Boolean?>(false)

        // While booking is still open, the class has to be booked before it can be added to the calendar
        val isBookingEnabled: () -> Boolean = {
            val bookingOpen = if (isEnrollment.get() == true) {
                // Which booking flag applies depends on the enrollment flag. A null or unset
                // enrollment flag selects the class booking flag.
                enrollmentBooking.get() == true
            } else {
                classBooking.get() == true
            }
            if (classBooked.get() == true || !bookingOpen) {
                // Reached when the class is booked or booking is closed. For example, classBooked
                // true with addCalendarEnabled true yields true. By contrast, enrollmentBooking
                // true with classBooked false falls to the else branch and yields false, whatever
                // addCalendarEnabled holds.
                addCalendarEnabled.get() == true
            } else {
                false
            }
        }

        // These two handlers store their flag before recomputing, so the result combines the
        // latest value from each source.
        addToCalendarEnabled.addSource(_classEntity) { classEntity ->
            classBooked.set(classEntity?.bookabilityState is Bookability.Booked)
            addToCalendarEnabled.value = isBookingEnabled()
        }

        addToCalendarEnabled.addSource(_isEnrollment) {
            isEnrollment.set(it)
            addToCalendarEnabled.value = isBookingEnabled()
        }

        // The session and shared calendar sources are handled by observer objects. Each is given
        // the mediator, its flags and the same isBookingEnabled closure.
        addToCalendarEnabled.addSource(
            _selectedSession,
            RoomFlagsObserver(addToCalendarEnabled, classBooking, enrollmentBooking, isBookingEnabled)
        )

        addToCalendarEnabled.addSource(
            sharedCalendarEnabled,
            CalendarEnabledObserver(addToCalendarEnabled, addCalendarEnabled, isBookingEnabled)
        )
    }

    fun setClassEntity(entity: ClassEntity) {
        // postValue delivers on the main thread later. If several posts arrive before dispatch,
        // only the last reaches the maps and mediators.
        _classEntity.postValue(entity)
    }

    fun setSelectedSession(entity: SelectedSession) {
        _selectedSession.postValue(entity)
    }

    fun setEnrollment(isEnrollment: Boolean) {
        _isEnrollment.postValue(isEnrollment)
    }

    fun dismiss() {
        _dismissTrigger.postValue(true)
    }

    /** Adds the current class to the given calendar and passes the result to [callback] */
    fun addToCalendar(calendarId: Long, callback: (Resource<Boolean>) -> Unit) {
        // The work is tied to viewModelScope, so clearing the ViewModel cancels it, and the
        // callback may then never run.
        viewModelScope.launch {
            val result = SafeRequestExecutor.execute {
                // Reads the entity when the block runs, so a value posted but not yet dispatched
                // is not seen. If no entity was ever set, checkNotNull throws with the given
                // message.
                val classEntity = _classEntity.value
                checkNotNull(classEntity) { "Class data is null" }

                val params = AddClassesParams(calendarId, listOf(classEntity))

                val classEventIds = addClassesToCalendar.execute(params)
                // The result is true when at least one event id comes back; an empty list yields
                // false.
                classEventIds.isNotEmpty()
            }
            callback.invoke(result)
        }
    }

    /** Gets the list of available [CalendarInfo] objects that the class can be added to */
    fun getCalendars(callback: (List<CalendarInfo>) -> Unit) {
        viewModelScope.launch {
            // The calendar list goes to the callback as the use case returns it, with no Resource
            // wrapper, unlike the result of addToCalendar.
            val calendars = getUserCalendars.execute()
            callback.invoke(calendars)
        }
    }
}
