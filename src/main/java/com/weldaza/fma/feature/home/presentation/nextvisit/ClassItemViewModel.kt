/*
 * Holds one scheduled class for a list row and turns it into display values. setEntity posts the
 * class into a private LiveData, and each public LiveData maps it through a small Function class
 * into a title, a formatted date and time, or a flag for live stream, waitlist or booked status. A
 * details click reads the current class and posts a ViewClassDetails event with its id and its
 * site's id, which observers receive from click.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.weldaza.fma.coalesce.MutableLiveValue
import com.weldaza.fma.core.schedule.ClassInstance
import com.weldaza.fma.schedule.ClassTiming
import com.weldaza.fma.schedule.ContentFormat
import com.weldaza.fma.core.schedule.EnrollmentStatus
import com.weldaza.fma.util.date.format.DateFormatProvider
import com.weldaza.fma.util.date.format.DateFormatter

class ClassItemViewModel : ViewModel() {

    /**
     * Single source for every mapped field below, and each map runs again whenever a new class
     * reaches it.
     */
    private val entity = MutableLiveData<ClassInstance>()

    val title: LiveData<String> = Transformations.map(entity, TitleMapper())
    val schedule: LiveData<String?> = Transformations.map(entity, ScheduleMapper())
    val subtitle: LiveData<String?> = Transformations.map(entity, SubtitleMapper())

    val isVirtual: LiveData<Boolean> = Transformations.map(entity, VirtualMapper())
    val isWaitlisted: LiveData<Boolean> = Transformations.map(entity, WaitlistedMapper())
    val waitlistPosition: LiveData<Int?> = Transformations.map(entity, WaitlistPositionMapper())
    val isBooked: LiveData<Boolean> = Transformations.map(entity, BookedMapper())

    private val clickEvent = MutableLiveValue<NavigationEvent>()
    val click: LiveData<NavigationEvent> = clickEvent

    /**
     * postValue delivers on the main thread later, so entity.value can still hold the previous
     * class, or null, right after this returns.
     */
    fun setEntity(entity: ClassInstance) {
        this.entity.postValue(entity)
    }

    /**
     * Does nothing if no class has been delivered yet, because entity.value is then null.
     */
    fun onDetailsClicked() {
        entity.value?.let {
            clickEvent.postValue(
                NavigationEvent.ViewClassDetails(
                    classInstanceId = it.id,
                    siteId = it.site.id
                )
            )
        }
    }

    class TitleMapper : Function<ClassInstance, String> {
        override fun apply(input: ClassInstance): String = input.name
    }

    class ScheduleMapper : Function<ClassInstance, String?> {
        override fun apply(input: ClassInstance): String? {
            // A to-be-decided timing shows only its start date, and a date-time range shows the
            // date part of its start, leaving the time to SubtitleMapper.
            return when (val timing = input.timing) {
                is ClassTiming.TbdTiming ->
                    DateFormatter.formatDate(timing.startDate, DateFormatProvider.dateFormat())
                is ClassTiming.DateTimeRange ->
                    DateFormatter.formatDateTime(timing.startDateTime, DateFormatProvider.dateFormat())
            }
        }
    }

    class SubtitleMapper : Function<ClassInstance, String?> {
        override fun apply(input: ClassInstance): String? {
            // Null for a to-be-decided timing, so a row without a fixed time gets no time line.
            return when (val timing = input.timing) {
                is ClassTiming.TbdTiming ->
                    null
                is ClassTiming.DateTimeRange ->
                    DateFormatter.formatTime(timing.startDateTime, DateFormatProvider.timeFormat())
            }
        }
    }

    class VirtualMapper : Function<ClassInstance, Boolean> {
        override fun apply(input: ClassInstance): Boolean =
            input.contentFormat is ContentFormat.LiveStream
    }

    class WaitlistedMapper : Function<ClassInstance, Boolean> {
        override fun apply(input: ClassInstance): Boolean =
            input.enrollmentStatus is EnrollmentStatus.Waitlisted
    }

    class WaitlistPositionMapper : Function<ClassInstance, Int?> {
        /**
         * The as? cast yields null for any status other than Waitlisted, so a position only
         * appears while the class is waitlisted.
         */
        override fun apply(input: ClassInstance): Int? =
            (input.enrollmentStatus as? EnrollmentStatus.Waitlisted)?.position
    }

    class BookedMapper : Function<ClassInstance, Boolean> {
        override fun apply(input: ClassInstance): Boolean =
            input.enrollmentStatus is EnrollmentStatus.Booked
    }
}
