/*
 * Drives the book tab end to end under Robolectric against the stub server: the week's classes by
 * day, the location filter, the error and empty states, shared fetches, booking, waitlisting,
 * cancelling, adding to the calendar and enrolling. Each test edits the stub server's site data
 * directly, which the app then reads through its requests, and waits with awaitUntil for the
 * screens to reflect it. Helpers find the current navigation fragment, a day's page in the pager
 * and the texts of its rows. dialogs() and messages() collect every AlertDialog shown since the
 * last reset.
 */
package com.weldaza.fma.feature.book

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mindbodyonline.data.services.MBAuthWrapper
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.awaitUntil
import com.weldaza.fma.startMainOnTab
import com.weldaza.fma.click
import com.weldaza.fma.feature.book.domain.usecase.GetClassesUseCase
import com.weldaza.fma.visibleTexts
import com.weldaza.fma.views.fragments.ScheduleEnrollmentDetail
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class BookTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The stub server's live data for site 5721, read afresh on each access; adding or removing
     * entries here changes what the app gets on its next request.
     */
    private val site: JsonObject get() = StubServer.data().getAsJsonObject("sites").getAsJsonObject("5721")
    /**
     * The tests build class instance ids as schedule ID times 100,000 plus the epoch day, so
     * schedule 301 on epoch day 19000 is 30,119,000; this one is for tomorrow.
     */
    private val tomorrowsHiit = 301 * 100_000L + LocalDate.now().plusDays(1).toEpochDay()

    @Before
    fun startServer() = StubServer.start()

    private fun signIn() {
        var signedIn = false
        // Signs in through the MBAuthWrapper from Koin. An error is rethrown, failing the test,
        // and success sets the flag the wait below polls.
        GlobalContext.get().get<MBAuthWrapper>().login("jamie@example.com", "Str0ng!pass", { signedIn = true }, { throw it })
        awaitUntil { signedIn }
    }

    /** The main screen on the book tab, its privacy policy accepted. */
    private fun bookTab(): FragmentActivity {
        val activity = startMainOnTab(R.id.book_nav).get()
        // Forgets the dialogs shown while the main screen started, so dialogs() and messages()
        // list only those a test causes.
        ShadowDialog.reset()
        return activity
    }

    private val FragmentActivity.navController: NavController
        get() = supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().navController

    /** The screen shown once it is a [T] (for which [shown] holds). */
    private inline fun <reified T : Fragment> FragmentActivity.screen(crossinline shown: (T) -> Boolean = { true }): T {
        val host = supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        // Waits until the host's current fragment is a T with a view for which shown holds. The
        // cast is repeated below because the wait only yields a Boolean.
        awaitUntil { (host.childFragmentManager.primaryNavigationFragment as? T)?.takeIf { it.view != null && shown(it) } != null }
        return host.childFragmentManager.primaryNavigationFragment as T
    }

    /** The rows (their texts) of a day's page of the book tab. */
    private fun FragmentActivity.rows(day: Int): List<RecyclerView> {
        val view = screen<BookFragment>().requireView()
        val pager = view.findViewById<ViewPager2>(R.id.tabViewPager)
        // The pager only has pages once the week is loaded, so it must hold more than day pages
        // before jumping.
        awaitUntil { pager.adapter!!.itemCount > day }
        pager.setCurrentItem(day, false)
        var page: RecyclerView? = null
        awaitUntil {
            // ViewPager2's only child is its inner RecyclerView. The item view at position day is
            // that page's own list of rows, which is read once it has any children.
            page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(day)?.itemView as RecyclerView?
            page?.childCount ?: 0 > 0
        }
        return listOf(page!!)
    }

    /**
     * One list of visible texts per row on the day's page.
     */
    private fun FragmentActivity.rowTexts(day: Int): List<List<String>> =
        rows(day).single().let { page -> (0 until page.childCount).map { visibleTexts(page.getChildAt(it)) } }

    private inline fun <reified T : Fragment> FragmentActivity.openRow(day: Int, name: String): T {
        val page = rows(day).single()
        (0 until page.childCount).map { page.getChildAt(it) }.first { name in visibleTexts(it) }.performClick()
        return screen()
    }

    private fun FragmentActivity.openClass(id: Long): View {
        // Navigates to a class detail by id at site 5721 without going through a row.
        navController.navigate(BookNavDirections.toClassDetail(id, 5721, false, false))
        // Matching the classInstanceId argument keeps an earlier detail screen still on top from
        // being taken for the new one.
        val view = screen<ClassDetailFragment> { it.requireArguments().getLong("classInstanceId") == id }.requireView()
        // The content is only shown once the class has loaded.
        awaitUntil { view.findViewById<View>(R.id.classContent).visibility == View.VISIBLE }
        return view
    }

    /**
     * Adds a visit straight to the site data, by default for client 100015, the client the
     * signed-in user acts as in these tests.
     */
    private fun visit(id: Long, classId: Long, clientId: String = "100015", waitlist: Boolean = false) =
        site.getAsJsonArray("visits").add(JsonObject().apply {
            addProperty("ID", id); addProperty("ClassID", classId); addProperty("ClientID", clientId); addProperty("Waitlist", waitlist)
        })

    @Test
    fun theBookTabListsTheWeeksClassesADayATabAndTheFilterKeepsOneLocation() {
        val activity = bookTab()
        val view = activity.screen<BookFragment>().requireView()
        val tabs = view.findViewById<TabLayout>(R.id.tabLayout)
        // One tab per day of the week.
        awaitUntil { tabs.tabCount == 7 }
        assertEquals("Today", tabs.getTabAt(0)!!.text)
        // Day 1 is tomorrow; its first row is the 7:00 AM class with its staff, location and open
        // seats.
        assertEquals(listOf("7:00 AM", "Morning HIIT", "Krista Lane at Downtown", "Open · 10 seats left"), activity.rowTexts(1)[0])
        // Enrollments are listed among the classes and marked as such.
        assertTrue(activity.rowTexts(3).any { "Six-Week Strength Series" in it && "Enrollment" in it })

        val toolbar = view.findViewById<Toolbar>(R.id.appToolbar)
        toolbar.menu.performIdentifierAction(R.id.menu_filter, 0)
        val filter = view.findViewById<RadioGroup>(R.id.filterGroup)
        awaitUntil { filter.visibility == View.VISIBLE }
        assertEquals(listOf("All locations", "Downtown", "Northside"), visibleTexts(filter))
        // Child 0 is All locations, so child 2 picks Northside.
        filter.getChildAt(2).performClick()
        // With one location, only the days that have its classes keep a tab, three here.
        awaitUntil { tabs.tabCount == 3 }
        assertTrue(activity.rowTexts(0).all { "Marco Diaz at Northside" in it })

        // BookActivity hosts the same graph on its own
        val book = Robolectric.buildActivity(BookActivity::class.java).setup().get()
        val bookTabs = book.screen<BookFragment>().requireView().findViewById<TabLayout>(R.id.tabLayout)
        awaitUntil { bookTabs.tabCount == 7 }
    }

    @Test
    fun aServerErrorShowsRetryAndAWeekWithoutClassesTheEmptyState() {
        // Without class_schedules the server can't answer for the week, and the empty view offers
        // a retry.
        site.remove("class_schedules")
        val activity = bookTab()
        val view = activity.screen<BookFragment>().requireView()
        val message = view.findViewById<View>(R.id.emptyViewContainer)
        awaitUntil { message.visibility == View.VISIBLE }
        assertEquals(listOf("Classes could not be loaded", "Retry"), visibleTexts(message))

        // Empty schedules and enrollments make the retried load succeed with nothing to show.
        site.add("class_schedules", JsonArray())
        site.add("enrollments", JsonArray())
        message.findViewById<View>(R.id.refresh_button).performClick()
        awaitUntil { visibleTexts(message).firstOrNull() == "No classes" }
        // The pager is hidden while the empty state shows.
        assertEquals(View.GONE, view.findViewById<View>(R.id.tabViewPager).visibility)
    }

    @Test
    fun callersAskingForTheSameWeekAtOnceShareOneFetch() {
        bookTab()
        val getClasses = GlobalContext.get().get<GetClassesUseCase>()
        // the app asks from the main thread, as the book tab's view model does
        val first = GlobalScope.async(Dispatchers.Main) { getClasses(LocalDate.now()) }
        val second = GlobalScope.async(Dispatchers.Main) { getClasses(LocalDate.now()) }
        awaitUntil { first.isCompleted && second.isCompleted }
        // The same object, not just an equal one: a single fetch served both callers.
        assertSame(first.getCompleted(), second.getCompleted())
        // A call made after both completed gets a new result, so nothing is kept once delivered.
        assertFalse(first.getCompleted() === GlobalScope.async(Dispatchers.Main) { getClasses(LocalDate.now()) }.also { d -> awaitUntil { d.isCompleted } }.getCompleted())
    }

    @Test
    fun aClassShowsItsDetailsAndBookingItTakesASeat() {
        signIn()
        val activity = bookTab()
        val detail = activity.openRow<ClassDetailFragment>(1, "Morning HIIT").requireView()
        awaitUntil { detail.findViewById<View>(R.id.classContent).visibility == View.VISIBLE }
        val shown = visibleTexts(detail)
        assertTrue(shown.containsAll(listOf("Morning HIIT", "7:00 AM", "Downtown", "Studio A", "Krista Lane", "10 seats left", "Book")))

        detail.findViewById<Button>(R.id.bookButton).performClick()
        // The book button becomes Cancel booking once the booking is taken.
        awaitUntil { visibleTexts(detail).contains("Cancel booking") }
        // the booking is confirmed, then what to know before coming
        awaitUntil { messages() == listOf("You are booked.", "Bring a towel and water.") }
        // The booking reached the server as one new visit.
        assertEquals(1, site.getAsJsonArray("visits").size())

        activity.onBackPressedDispatcher.onBackPressed()
        activity.screen<BookFragment>()
        // Back on the list, tomorrow's first row shows the booking and one seat fewer, going from
        // 10 to 9.
        awaitUntil { activity.rowTexts(1)[0].last() == "Booked · 9 seats left" }
    }

    @Test
    fun aFullClassOffersTheWaitlistAndAStartedOneCantBeBooked() {
        signIn()
        val activity = bookTab()
        activity.screen<BookFragment>()
        (1..10).forEach { visit(it.toLong(), tomorrowsHiit, "other") }
        val full = activity.openClass(tomorrowsHiit)
        val button = full.findViewById<Button>(R.id.bookButton)
        assertEquals("Join the waitlist", button.text)
        button.performClick()
        awaitUntil { "You are on the waitlist." in messages() }
        // The last visit added is a waitlist entry.
        assertTrue(site.getAsJsonArray("visits").last().asJsonObject.get("Waitlist").asBoolean)
        activity.onBackPressedDispatcher.onBackPressed()
        activity.screen<BookFragment>()
        // Trying again returns the server's refusal for a client who is already on the waitlist.
        activity.openClass(tomorrowsHiit).findViewById<Button>(R.id.bookButton).performClick()
        awaitUntil { "The client is already on this class's waitlist." in messages() }

        activity.navController.navigateUp()
        // Yesterday's instance of the same schedule has already started, so it can't be booked.
        val started = activity.openClass(301 * 100_000L + LocalDate.now().minusDays(1).toEpochDay())
        val closed = started.findViewById<Button>(R.id.bookButton)
        assertEquals("Not available", closed.text)
        assertFalse(closed.isEnabled)
    }

    @Test
    fun cancellingAVisitGoesThroughTheStudioAndALateOneIsConfirmedFirst() {
        signIn()
        val activity = bookTab()
        activity.screen<BookFragment>()
        // A visit by the signed-in client turns the book button into a cancel.
        visit(1, tomorrowsHiit)
        val detail = activity.openClass(tomorrowsHiit)
        detail.findViewById<Button>(R.id.bookButton).performClick()
        awaitUntil { "Your booking was cancelled." in messages() }
        assertEquals(0, site.getAsJsonArray("visits").size())

        val start = LocalDateTime.now().plusMinutes(30)
        // Adds a schedule that runs every day (Days 1 to 7) and starts 30 minutes from now, so
        // cancelling today's instance is a late cancel.
        site.getAsJsonArray("class_schedules").add(JsonObject().apply {
            addProperty("ID", 399); addProperty("Name", "Lunch Spin"); addProperty("Description", ""); addProperty("Prereq", "")
            addProperty("StaffID", 7); addProperty("LocationID", 1); add("Days", JsonArray().apply { (1..7).forEach { add(it) } })
            // Seconds and nanos are cut so the times become plain HH:mm strings.
            addProperty("StartTime", start.toLocalTime().withSecond(0).withNano(0).toString())
            addProperty("EndTime", start.toLocalTime().plusMinutes(45).withSecond(0).withNano(0).toString())
            addProperty("Capacity", 5); addProperty("Waitlist", false); addProperty("Substitute", false)
        })
        // The instance id follows the same rule on the start's date, which is tomorrow if the 30
        // minutes cross midnight.
        val soon = 399 * 100_000L + start.toLocalDate().toEpochDay()
        visit(2, soon)
        activity.navController.navigateUp()
        activity.openClass(soon).findViewById<Button>(R.id.bookButton).performClick()
        // A late cancel first asks for confirmation with the late-cancel warning.
        awaitUntil { app.getString(R.string.class_late_cancel_warning_msg) in messages() }
        // Confirming with the positive button sends the cancellation.
        dialogs().last().click(DialogInterface.BUTTON_POSITIVE)
        awaitUntil { "Your booking was cancelled late." in messages() }
        assertEquals(0, site.getAsJsonArray("visits").size())
    }

    @Test
    fun addToCalendarAsksForTheCalendarThenAddsToTheOneOrTheChosenCalendar() {
        signIn()
        // Registers the fake provider under the calendar authority, so the app's calendar queries
        // and inserts reach it.
        val calendars = Robolectric.setupContentProvider(FakeCalendarProvider::class.java, CalendarContract.AUTHORITY)
        // With a single calendar, the event goes straight to it without a choice.
        calendars.calendars.add(1L to "Personal")
        val activity = bookTab()
        activity.screen<BookFragment>()
        visit(1, tomorrowsHiit)
        val add = activity.openClass(tomorrowsHiit).findViewById<Button>(R.id.addToCalendarButton)
        awaitUntil { add.isEnabled }

        // The last request answered, compared by identity, so answer() waits for a request made
        // after it.
        var answered: Any? = null
        /** Answers the permission request shown (a new one) and returns the permissions it asked for. */
        fun answer(result: Int): List<String> {
            awaitUntil { shadowOf(activity).lastRequestedPermission.let { it != null && it !== answered } }
            val request = shadowOf(activity).lastRequestedPermission.also { answered = it }
            // Answers every requested permission with the same result.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
            return request.requestedPermissions.toList()
        }
        add.performClick()
        // Only write access is asked for first; denying it shows the calendar-denied message.
        assertEquals(listOf(Manifest.permission.WRITE_CALENDAR), answer(PackageManager.PERMISSION_DENIED))
        awaitUntil { messages() == listOf(app.getString(R.string.permissions_calendar_denied)) }

        add.performClick()
        // Granting write leads to a separate request for read, and granting that adds the event.
        assertEquals(listOf(Manifest.permission.WRITE_CALENDAR), answer(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf(Manifest.permission.READ_CALENDAR), answer(PackageManager.PERMISSION_GRANTED))
        awaitUntil { "The class was added to your calendar." in messages() }
        // One event, in calendar 1, titled with the class's name.
        assertEquals(listOf(1L to "Morning HIIT"), calendars.events.map { it.getAsLong(CalendarContract.Events.CALENDAR_ID) to it.getAsString(CalendarContract.Events.TITLE) })

        calendars.calendars.add(2L to "Work")
        // With both permissions already held and two calendars, the click asks which calendar to
        // use.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        add.performClick()
        awaitUntil { dialogs().last().listView?.adapter?.count == 2 }
        // Position 1 is the second calendar, whose id is 2.
        dialogs().last().listView.performItemClick(null, 1, 1)
        awaitUntil { calendars.events.size == 2 }
        assertEquals(2L, calendars.events[1].getAsLong(CalendarContract.Events.CALENDAR_ID))
    }

    @Test
    fun anEnrollmentOpensItsDetailAndEnrollsTheClient() {
        signIn()
        val activity = bookTab()
        val detail = activity.openRow<ScheduleEnrollmentDetail>(3, "Six-Week Strength Series")
        val view = detail.requireView()
        assertTrue(visibleTexts(view).containsAll(listOf("Six-Week Strength Series", "Krista Lane at Downtown", "Sign up")))
        // The first enrollment's client list on the server.
        val clients = site.getAsJsonArray("enrollments")[0].asJsonObject.getAsJsonArray("Clients")
        // With the client already listed, the server answers that the client is already enrolled.
        clients.add("100015")
        view.findViewById<Button>(R.id.signUpButton).performClick()
        awaitUntil { messages() == listOf("The client is already enrolled.") }

        // With the client removed again, the sign-up goes through and the server lists the client.
        clients.remove(0)
        view.findViewById<Button>(R.id.signUpButton).performClick()
        awaitUntil { "You are enrolled in Six-Week Strength Series." in messages() }
        assertEquals("100015", clients[0].asString)
        // A successful sign-up leaves the button disabled.
        assertFalse(view.findViewById<Button>(R.id.signUpButton).isEnabled)
    }
}

/** The dialogs shown so far, oldest first, and their messages. */
private fun dialogs() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
/**
 * The message text of each AlertDialog shown since the last reset, including ones since dismissed;
 * mapNotNull drops dialogs with no message view.
 */
private fun messages() = dialogs().mapNotNull { it.findViewById<TextView>(android.R.id.message)?.text?.toString() }

/** The device's calendar provider as a test stands it up: the calendars it is given, the events the app adds. */
class FakeCalendarProvider : ContentProvider() {
    /**
     * The calendars the test adds, as id and display name pairs.
     */
    val calendars = ArrayList<Pair<Long, String>>()
    /**
     * The values of every inserted row, in insertion order.
     */
    val events = ArrayList<ContentValues>()

    override fun onCreate() = true

    /**
     * Ignores the uri, projection, selection and sort, so every query gets the ID and display name
     * of every calendar.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        MatrixCursor(arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)).apply {
            calendars.forEach { addRow(arrayOf<Any>(it.first, it.second)) }
        }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        events.add(values!!)
        // The new row's uri ends with the event count, so the first insert gets id 1.
        return ContentUris.withAppendedId(uri, events.size.toLong())
    }

    /**
     * The rest of the provider does nothing: it reports no type, and deletes and updates change no
     * rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
