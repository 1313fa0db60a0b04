/*
 * Drives the home tab of the main activity under Robolectric against StubServer. Tests change the
 * server's JSON in place (the site object, its visits, settings and reviews) and then reload, to
 * control what the modules show. The helpers find the home fragment through the NavHostFragment
 * and wait for list modules to show given texts. They read each module's texts by scrolling it
 * into place and idling the main looper, and they watch dialogs through ShadowDialog. Each test
 * signs in through the auth wrapper before opening the home tab when it needs a client's visits,
 * and resets ShadowDialog after each handled dialog.
 */
package com.weldaza.fma.feature.home

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.graphics.drawable.BitmapDrawable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mindbodyonline.data.services.MBAuthWrapper
import com.mindbodyonline.data.services.session.store.SessionStore
import com.mindbodyonline.domain.VisitCancelStatus
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.awaitDialog
import com.weldaza.fma.awaitUntil
import com.weldaza.fma.click
import com.weldaza.fma.feature.book.ClassDetailFragment
import com.weldaza.fma.feature.book.domain.usecase.request.CheckInRequest
import com.weldaza.fma.feature.home.domain.usecase.CheckInUseCase
import com.weldaza.fma.feature.home.presentation.AppointmentDetailsActivity
import com.weldaza.fma.feature.home.presentation.HomeFragment
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.video.VideoDetailsActivity
import com.weldaza.fma.feature.video.VideoFragment
import com.weldaza.fma.review.details.ReviewDetailsActivity
import com.weldaza.fma.schedule.api.VisitCancelApi
import com.weldaza.fma.signIn
import com.weldaza.fma.startMain
import com.weldaza.fma.visibleTexts
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * This getter reads StubServer.data() on every access instead of storing it, so each edit goes
     * into the data present after start() has run.
     */
    private val site: JsonObject get() = StubServer.data().getAsJsonObject("sites").getAsJsonObject("5721")
    private val visits: JsonArray get() = site.getAsJsonArray("visits")
    /**
     * A class instance id, built the same way as the one classStartingSoon returns: 301 × 100,000
     * plus tomorrow's epoch day, so epoch day 20,000 gives 30,120,000. It is computed once, when
     * the test instance is created.
     */
    private val tomorrowsHiit = 301 * 100_000L + LocalDate.now().plusDays(1).toEpochDay()
    private val yesterdaysHiit = 301 * 100_000L + LocalDate.now().minusDays(1).toEpochDay()

    /**
     * Runs before every test, ahead of any access to site or visits.
     */
    @Before
    fun startServer() = StubServer.start()

    private fun signIn() {
        var signedIn = false
        // The failure callback rethrows the error it is given, and the wait below only ends once
        // the success callback has run.
        GlobalContext.get().get<MBAuthWrapper>().login("jamie@example.com", "Str0ng!pass", { signedIn = true }, { throw it })
        awaitUntil { signedIn }
    }

    /** The main screen, which opens on the home tab, its privacy policy accepted. */
    private fun homeTab(main: ActivityController<*> = startMain()): FragmentActivity = (main.get() as FragmentActivity).also {
        // The wait for HomeFragment comes first, so the policy dialog, if shown, is already up
        // when the latest dialog is checked. The reset afterwards keeps that dialog out of
        // messages() and awaitDialog.
        it.screen<HomeFragment>()
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { dialog -> dialog.isShowing }?.click(DialogInterface.BUTTON_POSITIVE)
        ShadowDialog.reset()
    }

    private inline fun <reified T : Fragment> FragmentActivity.screen(): T {
        // single() fails unless the activity holds exactly one NavHostFragment.
        val host = supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        // The cast is repeated after the wait, because the primary fragment can change while
        // navigation settles.
        awaitUntil { (host.childFragmentManager.primaryNavigationFragment as? T)?.view != null }
        return host.childFragmentManager.primaryNavigationFragment as T
    }

    /** Each module's texts, once the home tab shows [expected] among them (in the module at [position] when given). */
    private fun FragmentActivity.modules(expected: String, position: Int? = null): List<List<String>> {
        val list = screen<HomeFragment>().requireView().findViewById<RecyclerView>(R.id.homeList)
        var texts = emptyList<List<String>>()
        awaitUntil {
            // Every pass rebuilds all modules. Scrolling to each position and idling the main
            // looper lays that item out, so that findViewHolderForAdapterPosition can return it.
            // An item that is still not laid out counts as an empty list.
            texts = (0 until (list.adapter?.itemCount ?: 0)).map { position ->
                list.scrollToPosition(position)
                shadowOf(android.os.Looper.getMainLooper()).idle()
                list.findViewHolderForAdapterPosition(position)?.itemView?.let(::visibleTexts).orEmpty()
            }
            // getOrElse turns a position past the end into an empty module, so the wait keeps
            // polling instead of failing.
            if (position == null) texts.any { expected in it } else expected in texts.getOrElse(position) { emptyList() }
        }
        return texts
    }

    /** The first module that shows [expected]. */
    private fun FragmentActivity.module(expected: String, at: Int? = null): View {
        // With no position given, this is the first module that shows the text. modules() has
        // already waited for one to exist, so the index is not -1.
        val position = at ?: modules(expected).indexOfFirst { expected in it }
        // Waits again, this time for the text at that exact position, before the view holder is
        // fetched.
        modules(expected, position)
        val list = screen<HomeFragment>().requireView().findViewById<RecyclerView>(R.id.homeList)
        list.scrollToPosition(position)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.button(text: String): Button {
        // The search covers every leaf view, so the visibility check has to be done here. The wait
        // ends only when a Button with exactly this text is shown.
        awaitUntil { visibleViews(this).any { it is Button && it.visibility == View.VISIBLE && it.text == text } }
        return visibleViews(this).first { it is Button && it.text == text } as Button
    }

    private fun visibleViews(view: View): List<View> =
        if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { visibleViews(view.getChildAt(it)) } else listOf(view)

    /** Pulls the list down, and waits for the modules reloaded. */
    private fun FragmentActivity.pullToRefresh() {
        val view = screen<HomeFragment>().requireView()
        val swipe = view.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        val adapter = view.findViewById<RecyclerView>(R.id.homeList).adapter as ListAdapter<*, *>
        val before = adapter.currentList
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The check is reference inequality: a reload that submits a new list ends the wait. So
        // does the error container showing, which covers a reload that fails.
        awaitUntil { adapter.currentList !== before || view.findViewById<View>(R.id.emptyViewContainer).visibility == View.VISIBLE }
    }

    /**
     * Only AlertDialogs that are still showing and have a message view are counted.
     */
    private fun messages() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.isShowing }
        .mapNotNull { it.findViewById<TextView>(android.R.id.message)?.text?.toString() }

    /** Waits for the message shown, then closes it. */
    private fun awaitMessage(message: String) {
        awaitUntil { message in messages() }
        // Every shown AlertDialog is dismissed and the shadow list is reset, so the next wait
        // cannot match a message that is already closed.
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().forEach { it.dismiss() }
        ShadowDialog.reset()
    }

    /**
     * Appends a visit with the given id, class instance id and waitlist flag straight into the
     * site's visits array.
     */
    private fun visit(id: Long, classId: Long, waitlist: Boolean = false) = visits.add(JsonObject().apply {
        addProperty("ID", id); addProperty("ClassID", classId); addProperty("ClientID", "100015"); addProperty("Waitlist", waitlist)
    })

    /** A class of the schedule that starts within the next hour; its id. */
    private fun classStartingSoon(): Long {
        // Ten minutes from now, rounded down to the minute. Starts after 23:40 move to 00:05 the
        // next day, so the ten-minute class never runs past midnight. For example, now at 23:45:30
        // gives 23:55, which becomes 00:05, twenty minutes ahead.
        var start = LocalDateTime.now().plusMinutes(10).truncatedTo(ChronoUnit.MINUTES)
        if (start.toLocalTime().isAfter(LocalTime.of(23, 40))) start = start.toLocalDate().plusDays(1).atTime(0, 5)
        site.getAsJsonArray("class_schedules").add(JsonObject().apply {
            addProperty("ID", 399); addProperty("Name", "Lunch Spin"); addProperty("StaffID", 7); addProperty("LocationID", 1)
            // The class is listed on all seven days, so it exists whichever date start falls on.
            add("Days", JsonArray().apply { (1..7).forEach { add(it) } })
            addProperty("StartTime", start.toLocalTime().toString()); addProperty("EndTime", start.toLocalTime().plusMinutes(10).toString())
            addProperty("Capacity", 5); addProperty("Waitlist", false); addProperty("Substitute", false)
        })
        // The same form as tomorrowsHiit, using this schedule's ID: epoch day 20,000 gives
        // 39,920,000.
        return 399 * 100_000L + start.toLocalDate().toEpochDay()
    }

    @Test
    fun theHomeTabShowsTheModulesOfTheClientOrOfNobodyAndReloads() {
        // The controller is kept so that the main activity can be paused and resumed after
        // sign-in.
        val main = startMain()
        val activity = homeTab(main)
        val shown = activity.modules("Sunrise Flow")
        // Signed out, the first module is the studio's welcome, and neither visit module shows.
        assertEquals(listOf("Welcome to Fit Body by Krista", "New: Saturday strength workshops start next month."), shown.first())
        assertTrue(shown.any { "Upcoming classes" in it })
        assertFalse(shown.any { "Your next visit" in it || "Your last visit" in it })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.homeSignIn).visibility)

        // signed in from the home tab's button, back there the client's modules show
        visit(1, yesterdaysHiit)
        activity.findViewById<View>(R.id.homeSignIn).performClick()
        // Robolectric only records the intent the button started, so the sign-in activity is built
        // from that intent here.
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        auth.signIn("jamie@example.com", "Str0ng!pass")
        awaitUntil { auth.isFinishing }
        // Pausing and resuming the main activity is what returning from sign-in does to it here,
        // and it makes the home tab load the client's modules.
        main.pause().resume()
        val modules = activity.modules("Morning HIIT", 3)
        // Module 1 is the next visit, an appointment in the server data. Module 3 is the last
        // visit, the class added yesterday.
        assertEquals(listOf("Your next visit", "Personal Training"), modules[1].take(2))
        assertEquals(listOf("Your last visit", "Morning HIIT"), modules[3].take(2))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.homeSignIn).visibility)
        // the instructor's photo, from the studio's server
        for (module in listOf("Your next visit", "Your last visit")) {
            // Each check finds the module again, because scrolling can rebind its view. A
            // BitmapDrawable means the photo has loaded.
            awaitUntil { activity.module(module).findViewById<ImageView>(R.id.staffImage).drawable is BitmapDrawable }
        }

        // pull to refresh reloads what the studio gives
        site.getAsJsonObject("home_message").addProperty("title", "Closed on Monday")
        // The refresh waits until the list is replaced, then modules() waits for the new title to
        // show.
        activity.pullToRefresh()
        activity.modules("Closed on Monday")

        // new videos: view all opens the video tab
        visibleViews(activity.module("New videos")).first { it is TextView && it.text == "View all" }.performClick()
        // Waits until the video tab becomes the primary screen.
        activity.screen<VideoFragment>()

        // a new video opens its details
        activity.onBackPressedDispatcher.onBackPressed()
        (visibleViews(activity.module("New videos")).first { it is TextView && it.text == "Sunrise Flow" }.parent as View).performClick()
        // nextStartedActivity takes the intent off the queue. Comparing the pair checks the target
        // class and the video id together.
        val video = shadowOf(activity).nextStartedActivity
        assertEquals(VideoDetailsActivity::class.java.name to "v101", video.component?.className to video.getStringExtra("video_id"))

        // an upcoming class opens its details
        val classes = activity.module("Upcoming classes").findViewById<RecyclerView>(R.id.classesRecyclerView)
        // Clicks the first row of the module's nested class list.
        classes.getChildAt(0).performClick()
        assertTrue(activity.screen<ClassDetailFragment>().requireArguments().getLong("classInstanceId") > 0)
    }

    @Test
    fun theNextVisitChecksInInItsWindowCancelsAndLeavesTheWaitlist() {
        // Signing in comes before the home tab opens, so the tab loads with the client's visits.
        signIn()
        val soon = classStartingSoon()
        visit(11, soon)
        val activity = homeTab()
        // Position 1 is the next-visit module.
        activity.module("Lunch Spin", 1).button("Check in").performClick()
        awaitMessage("You're checked in.")
        // single() also confirms that checking in kept the visit, now marked SignedIn by the
        // server.
        assertTrue(visits.single().asJsonObject.get("SignedIn").asBoolean)
        // the module reloads without the cancel, which the studio refuses too
        awaitUntil { "Cancel booking" !in visibleTexts(activity.module("Lunch Spin", 1)) }
        val api = GlobalContext.get().get<VisitCancelApi>()
        // The cancel API is called directly on the main dispatcher. This shows the server refuses
        // the cancel too, and the visit count stays at 1.
        val kept = GlobalScope.async(Dispatchers.Main) { api.cancelVisit(SessionStore.getCurrent().id, "1", 11) }
        awaitUntil { kept.isCompleted }
        assertEquals(VisitCancelStatus.NOT_CANCELLABLE.ordinal to 1, kept.getCompleted().isCancellable to visits.size())

        // a late cancel is confirmed first
        visits.remove(0)
        // A new visit to the same class, not checked in, brings Cancel booking back. The class
        // starts within the hour, so cancelling needs a late-cancel confirmation.
        visit(12, soon)
        activity.pullToRefresh()
        activity.module("Lunch Spin", 1).button("Cancel booking").performClick()
        awaitUntil { "The class starts within the hour: cancelling now counts as a late cancel." in messages() }
        // The last dialog shown is the confirmation, and its positive button confirms.
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().click(DialogInterface.BUTTON_POSITIVE)
        awaitMessage("Your booking was cancelled late.")
        assertEquals(0, visits.size())
        // With the class gone, the appointment becomes the next visit.
        activity.modules("Personal Training", 1)

        // tomorrow's class is outside the window: no check-in, and the studio refuses one
        visit(13, tomorrowsHiit)
        activity.pullToRefresh()
        val next = activity.module("Morning HIIT", 1)
        assertFalse(visibleTexts(next).contains("Check in"))
        // The check-in use case is called directly, and runCatching keeps its refusal as a result
        // whose message can be compared.
        val refused = GlobalScope.async(Dispatchers.Main) { runCatching { GlobalContext.get().get<CheckInUseCase>()(CheckInRequest("5721", 13)) } }
        awaitUntil { refused.isCompleted }
        assertEquals("Check-in opens an hour before the class and closes when it ends.", refused.getCompleted().exceptionOrNull()?.message)
        // Tomorrow's class is outside the late window, so only the plain confirmation appears.
        next.button("Cancel booking").performClick()
        awaitUntil { "Cancel this visit?" in messages() }
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().click(DialogInterface.BUTTON_POSITIVE)
        awaitMessage("Your booking was cancelled.")
        activity.modules("Personal Training", 1)

        // A waitlisted visit shows its position and offers Leave waitlist instead of Cancel
        // booking.
        visit(14, tomorrowsHiit, waitlist = true)
        activity.pullToRefresh()
        activity.module("Waitlist position 1", 1).button("Leave waitlist").performClick()
        awaitMessage("You left the waitlist.")
        assertEquals(0, visits.size())
        activity.modules("Personal Training", 1)

        // with no class booked the appointment is next: its details, then cancel it
        val appointment = activity.module("Personal Training", 1)
        appointment.button("View details").performClick()
        // peekNextStartedActivity waits without taking the intent, which is taken on the next
        // line.
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        val details = Robolectric.buildActivity(AppointmentDetailsActivity::class.java, started).setup().get()
        awaitUntil { details.findViewById<TextView>(R.id.appointmentStaff).text == "Krista Lane" }
        // The module view is still the home tab's, so its Cancel booking works after the details
        // screen has been built.
        appointment.button("Cancel booking").performClick()
        awaitUntil { "Cancel this visit?" in messages() }
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().click(DialogInterface.BUTTON_POSITIVE)
        awaitMessage("Your booking was cancelled.")
        assertEquals(0, site.getAsJsonArray("appointments").size())
        // With no visits and no appointments left, the home tab shows its empty text.
        activity.modules("You have no upcoming visits.")
    }

    @Test
    fun theLastVisitIsReviewedWhenTheStudioAllowsItAndAServerErrorOffersRetry() {
        signIn()
        visit(1, yesterdaysHiit)
        val activity = homeTab()
        activity.module("Your last visit").button("Write a review").performClick()
        // The review form is a dialog, and its first EditText takes the comment.
        val form = awaitDialog()
        (visibleViews(form.window!!.decorView).first { it is EditText } as EditText).setText("Great class")
        form.click(DialogInterface.BUTTON_POSITIVE)
        awaitMessage("Thanks for your review.")
        val review = site.getAsJsonArray("reviews").last().asJsonObject
        // The stored review is for visit 1 and scores 5, though the test never chose a score.
        assertEquals(listOf(1L, 5L), listOf(review.get("visit_id").asLong, review.get("score").asLong))
        val reviewed = activity.module("Your review: 5 stars. Great class")
        // the review screen shows the review as stored, liked and answered since
        review.getAsJsonArray("up_votes").add(880050)
        review.add("response", JsonObject().apply { addProperty("text", "Thanks Jamie!"); addProperty("date", "2025-11-03T09:00:00") })
        // The review screen reads the review as it is now, including the up-vote and the response
        // added after it was written.
        reviewed.button("See your review").performClick()
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val details = Robolectric.buildActivity(ReviewDetailsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        awaitUntil { visibleTexts(details.window.decorView).containsAll(listOf("Jamie R.", "1 person found this helpful", "Thanks Jamie!")) }

        site.getAsJsonObject("settings").addProperty("EnableReviews", "false")
        // A new main activity, so the home tab loads with reviews turned off.
        val withoutReviews = homeTab()
        assertFalse(visibleTexts(withoutReviews.module("Your last visit")).contains("See your review"))

        // Removing the videos makes the home load fail. The removed value is kept so it can be put
        // back.
        val videos = StubServer.data().remove("videos")
        withoutReviews.pullToRefresh()
        val message = withoutReviews.screen<HomeFragment>().requireView().findViewById<View>(R.id.emptyViewContainer)
        awaitUntil { message.visibility == View.VISIBLE }
        // The error state shows a header, a sub-header and Retry.
        assertEquals(listOf("Something went wrong", "Please try again.", "Retry"), visibleTexts(message))
        StubServer.data().add("videos", videos)
        // Retry succeeds only because the videos were restored first.
        message.findViewById<View>(R.id.refresh_button).performClick()
        awaitUntil { message.visibility == View.GONE }
        withoutReviews.modules("Sunrise Flow")
    }
}
