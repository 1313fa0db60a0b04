/*
 * Sorts small hand-built models with the app's comparators and checks the order of the names,
 * dates, times or numbers that come out, so each expected list is the whole claim about a
 * comparator. Local factory functions in each test set only the field the comparator reads and
 * leave the rest at their defaults. The last test also checks when a client-mode tab counts as
 * having valid data.
 */
package com.weldaza.fma.model.helpers

import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.model.ClassData
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.model.ClientService
import com.weldaza.fma.model.GetBookableItemsResponse
import com.weldaza.fma.model.GetClassesResponse
import com.weldaza.fma.model.GetClientModeTabResponse
import com.weldaza.fma.model.GetClientServicesResponse
import com.weldaza.fma.model.GetEnrollmentsResponse
import com.weldaza.fma.model.GetPurchasesResponse
import com.weldaza.fma.model.GetSessionTypesResponse
import com.weldaza.fma.model.GetVisitsResponse
import com.weldaza.fma.model.MBOTab
import com.weldaza.fma.model.Sale
import com.weldaza.fma.model.SaleItem
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.model.Staff
import com.weldaza.fma.model.Visit
import java.time.LocalDateTime
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The orders the app lists its models in; what has no value to order by goes last. */
class ComparatorsTest {
    /**
     * Sorts the arguments into a new list; sortedWith is stable, so items the comparator rates
     * equal keep the order they were passed in.
     */
    private fun <T> Comparator<in T>.sort(vararg items: T) = items.sortedWith(this)

    @Test
    fun namesOrderAndTwoNamelessSessionTypesAreEqual() {
        fun type(name: String?) = SessionType().apply { this.name = name }
        val nameless = type(null)
        // Two session types without a name compare as equal, giving 0 rather than putting either
        // one first.
        assertEquals(0, SessionTypeComparator().compare(nameless, type(null)))
        assertEquals(listOf("Pilates", "Yoga", null), SessionTypeComparator().sort(type("Yoga"), nameless, type("Pilates")).map { it.name })
        fun staff(name: String) = Staff().apply { this.name = name }
        assertEquals(listOf("Ann", "bea"), StaffSortOrderComparator().sort(staff("bea"), staff("Ann")).map { it.name })
        // By code points "Bea" would come before "ann" ('B' is 66, 'a' is 97), so this order shows
        // the name comparator ignores case; the staff sort-order pair above passes either way.
        assertEquals(listOf("ann", "Bea"), Staff.getComparatorByName().sort(staff("Bea"), staff("ann")).map { it.name })
        fun category(name: String) = ServiceCategory(1, name, "Class", true)
        // Likewise "class passes" can come before "Personal" only if case is ignored, as 'P'
        // precedes 'c' by code point.
        assertEquals(listOf("class passes", "Personal"), ServiceCategoryComparator().sort(category("Personal"), category("class passes")).map { it.name })
    }

    @Test
    fun datesOrderWithUndatedLast() {
        fun classAt(time: Long?) = ClassData().apply { startDateTime = time?.let { Date(it) } }
        assertEquals(listOf(1L, 2L, null), GetClassesResponse.getClassDataComparatorByDate().sort(classAt(2), classAt(null), classAt(1)).map { it.startDateTime?.time })
        fun visitAt(time: Long?) = Visit().apply { startDateTime = time?.let { Date(it) } }
        assertEquals(listOf(1L, 2L, null), GetVisitsResponse.getVisitComparatorByDate().sort(visitAt(null), visitAt(2), visitAt(1)).map { it.startDateTime?.time })
        // Purchases are ordered by the date of the sale each item belongs to, not by a field of
        // the item itself.
        fun sale(time: Long?) = SaleItem().apply { this.sale = Sale().apply { saleDate = time?.let { Date(it) } } }
        assertEquals(listOf(1L, 2L, null), GetPurchasesResponse.getSaleItemComparatorByDate().sort(sale(null), sale(2), sale(1)).map { it.sale.saleDate?.time })
        fun schedule(date: String?, time: String?) = ClassSchedule.Builder().apply {
            // The expected strings show only the date part of the first string and only the time
            // part of the second.
            setStartDateString(date?.let { "${it}T00:00:00" }); setStartTimeString(time?.let { "0001-01-01T$it:00" })
        }.build()
        // Within one day a class with a time comes before one without, and the schedule with no
        // date is last; the strings print "null" for a missing part, and LocalTime drops zero
        // seconds, giving 09:00.
        assertEquals(
            listOf("2021-05-01T09:00", "2021-05-01T18:00", "2021-05-01null", "2021-05-02T07:00", "nullnull"),
            GetEnrollmentsResponse.getClassScheduleByDate().sort(
                schedule(null, null), schedule("2021-05-02", "07:00"), schedule("2021-05-01", null), schedule("2021-05-01", "18:00"), schedule("2021-05-01", "09:00")
            ).map { "${it.localStartDate}${it.localStartTime?.let { t -> "T$t" }}" }
        )
    }

    @Test
    fun servicesShowTheLatestPaymentFirstThenByName() {
        fun service(name: String, paid: Long?) = ClientService().apply { setName(name); paymentDate = paid?.let { Date(it) } }
        // B and C share the latest payment (2 ms) and so come first, ordered by name; A paid
        // earlier, and D, never paid, is last.
        assertEquals(
            listOf("B", "C", "A", "D"),
            GetClientServicesResponse.getSaleItemComparatorByDate().sort(service("A", 1), service("D", null), service("C", 2), service("B", 2)).map { it.name }
        )
    }

    @Test
    fun bookableItemsGoByTimeThenStaffNameAndSessionTypesByProgram() {
        fun item(hour: Int?, staff: String) = ScheduleItem().apply {
            localStartDateTime = hour?.let { LocalDateTime.of(2021, 5, 1, it, 0) }; this.staff = Staff().apply { name = staff }
        }
        // Ann and Bea both start at 9:00 and are split by staff name; Cy at 10:00 follows, and
        // Dee, with no start, is last.
        assertEquals(
            listOf("Ann", "Bea", "Cy", "Dee"),
            GetBookableItemsResponse.getItemComparatorByDateThenStaffName().sort(item(null, "Dee"), item(10, "Cy"), item(9, "Bea"), item(9, "Ann")).map { it.staff.name }
        )
        fun type(program: Int?) = SessionType().apply { programID = program }
        assertEquals(listOf(1, 2, null), GetSessionTypesResponse.getSessionTypeComparatorByProgramID().sort(type(null), type(2), type(1)).map { it.programID })
    }

    @Test
    fun clientModeTabsGoBySortOrderAndABookingTabNeedsPrograms() {
        fun tab(order: Int) = MBOTab().apply { sortOrder = order }
        assertEquals(listOf(1, 2, 3), GetClientModeTabResponse.getComparatorByTabOrder().sort(tab(3), tab(1), tab(2)).map { it.sortOrder })
        // An enrollment tab without programIDs is rejected; the next assertion shows that setting
        // them, here "4", makes it valid.
        assertFalse(GetClientModeTabResponse.hasValidData(tab(1).apply { isEnrollment = true }))
        assertEquals(true, GetClientModeTabResponse.hasValidData(tab(1).apply { isEnrollment = true; programIDs = "4" }))
    }
}
