/*
 * Tests model classes: parcel round trips, equality rules, locale parsing and the priority of tab
 * types. roundTrip writes a value, rewinds the parcel and reads it back with the given creator.
 * Equality with the original then shows that every compared field survived.
 */
package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable
import com.weldaza.fma.model.views.ReviewEvent
import com.weldaza.fma.schedule.ClassTiming
import com.weldaza.fma.schedule.ContentFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.ZonedDateTime
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ModelsTest {

    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Rewinding is needed because writing leaves the position at the end, where
        // createFromParcel would find nothing to read.
        parcel.setDataPosition(0)
        // Recycles the parcel only after reading, then returns the value read.
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun parcelablesSurviveAParcel() {
        val event = ReviewEvent(7, 3, 11, "Downtown", Date(1_600_000_000_000L), ReviewEvent.ReviewEventType.CLASS)
        assertEquals(event, roundTrip(event, ReviewEvent.CREATOR))
        val timing = ClassTiming.DateTimeRange(ZonedDateTime.parse("2021-05-01T10:00Z"), ZonedDateTime.parse("2021-05-01T11:00Z"))
        assertEquals(timing, roundTrip(timing, ClassTiming.DateTimeRange.CREATOR))
        assertEquals(ClassTiming.TbdTiming(LocalDate.of(2021, 5, 1)), roundTrip(ClassTiming.TbdTiming(LocalDate.of(2021, 5, 1)), ClassTiming.TbdTiming.CREATOR))
        assertEquals(ContentFormat.Standard, roundTrip(ContentFormat.Standard, ContentFormat.Standard.CREATOR))
    }

    @Test
    fun reviewEventsOfAnotherTypeAreNotEqual() {
        val date = Date(1_600_000_000_000L)
        val cls = ReviewEvent(7, 3, 11, "Downtown", date, ReviewEvent.ReviewEventType.CLASS)
        val appointment = ReviewEvent(7, 3, 11, "Downtown", date, ReviewEvent.ReviewEventType.APPOINTMENT)
        assertNotEquals(cls, appointment)
        // Two equal CLASS events collapse into one HashSet entry, so hashCode agrees with equals.
        assertEquals(1, hashSetOf(cls, ReviewEvent(7, 3, 11, "Downtown", date, ReviewEvent.ReviewEventType.CLASS)).size)
    }

    @Test
    fun classesAreTheSameByIdAndAVisitWithoutItsClientIsNoClientsVisit() {
        fun cls(id: Int?) = ClassData().apply { setId(id) }
        // ClassData equality goes by id: the same id is equal, while null, another type or a null
        // id is not.
        assertEquals(1, hashSetOf(cls(5), cls(5)).size)
        assertNotEquals(cls(5), null)
        assertNotEquals(cls(5), "5")
        assertNotEquals(cls(null), cls(5))
        // The only visit has no client, so hasVisit is false for a client id.
        val response = GetClassVisitsResponse().apply { classData = ClassData().apply { visits = listOf(Visit()) } }
        assertFalse(response.hasVisit("100015"))
    }

    @Test
    fun studioLocaleIsLanguageDashCountry() {
        // getLocale accepts only language-dash-country. A bare language or null yields null.
        assertEquals(Locale("en", "GB"), LocationMBOSettings.getLocale("en-GB"))
        assertNull(LocationMBOSettings.getLocale("en"))
        assertNull(LocationMBOSettings.getLocale(null))
    }

    @Test
    fun tabTypeFollowsReservationThenAppointmentThenEnrollment() {
        // A new tab reads as link. Enrollment, then appointment, then reservation each take over
        // even though the earlier flags stay set.
        val tab = MBOTab()
        assertEquals(MBOTab.MBOTabType.link, tab.tabType)
        tab.setIsEnrollment(true)
        assertEquals(MBOTab.MBOTabType.enrollment, tab.tabType)
        tab.setIsAppointment(true)
        assertEquals(MBOTab.MBOTabType.appointment, tab.tabType)
        tab.setIsReservation(true)
        assertEquals(MBOTab.MBOTabType.reservation, tab.tabType)
    }
}
