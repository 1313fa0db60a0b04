/*
 * Drives the app end to end against the stub server under Robolectric, checking the instructor
 * screen and the review screens reached from a class's details. Each test starts the server, signs
 * in and opens tomorrow's class through classDetails, then follows each screen the app launches by
 * building it from the recorded intent with started. The stub data returned by site is live, and
 * tests change its staff and reviews arrays mid-test so that the next request sees the change.
 * This is how the error-then-retry path and the failed-vote path are forced.
 */
package com.weldaza.fma.feature.staff

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.JsonObject
import com.mindbodyonline.data.services.MBAuthWrapper
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.awaitDialog
import com.weldaza.fma.awaitUntil
import com.weldaza.fma.startMainOnTab
import com.weldaza.fma.click
import com.weldaza.fma.feature.book.BookFragment
import com.weldaza.fma.feature.book.BookNavDirections
import com.weldaza.fma.feature.book.ClassDetailFragment
import com.weldaza.fma.message
import com.weldaza.fma.review.details.ReviewDetailsActivity
import com.weldaza.fma.visibleTexts
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class StaffAndReviewTest {
    /**
     * A getter, so each access reads the current stub data for site 5721 after the server has
     * started, including changes made earlier in the same test.
     */
    private val site: JsonObject get() = StubServer.data().getAsJsonObject("sites").getAsJsonObject("5721")

    @Before
    fun startServer() = StubServer.start()

    /** The app started with Jamie signed in, on the details of tomorrow's Morning HIIT once its reviews show. */
    private fun classDetails(): Pair<FragmentActivity, View> {
        var signedIn = false
        // Sign-in reports through callbacks. Success flips the flag that the next line polls, and
        // failure rethrows, so a failed sign-in surfaces as the error itself.
        GlobalContext.get().get<MBAuthWrapper>().login("jamie@example.com", "Str0ng!pass", { signedIn = true }, { throw it })
        awaitUntil { signedIn }
        val activity = startMainOnTab(R.id.book_nav).get()
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        // Waits for the Book tab's start fragment to be primary before navigating, so the detail
        // screen is pushed on top of it.
        awaitUntil { host.childFragmentManager.primaryNavigationFragment is BookFragment }
        // The id packs 301 and tomorrow's epoch day into one Long. For epoch day 20400 it is 301 *
        // 100000 + 20400 = 30120400, and the parts stay apart while the epoch day is below 100000.
        host.navController.navigate(BookNavDirections.toClassDetail(301 * 100_000L + LocalDate.now().plusDays(1).toEpochDay(), 5721, false, false))
        var view: View? = null
        // The fragment exists only once navigation settles, so its view is captured inside the
        // polling lambda. Hence the nullable var and the !! on return.
        awaitUntil {
            view = (host.childFragmentManager.primaryNavigationFragment as? ClassDetailFragment)?.view
            view?.findViewById<View>(R.id.classReviews)?.isVisible == true
        }
        return activity to view!!
    }

    /**
     * Consumes the next intent the given activity started (Robolectric records it rather than
     * launching it) and builds and sets up a T from it. The caller must have triggered exactly
     * that start just before.
     */
    private inline fun <reified T : FragmentActivity> started(from: FragmentActivity): T =
        Robolectric.buildActivity(T::class.java, shadowOf(from).nextStartedActivity).setup().get()

    @Test
    fun theInstructorsScreenShowsTheirDetailsAndClosesAndAnUnknownOneTheErrorUntilThereIsOne() {
        val (activity, detail) = classDetails()
        // This click is what records the StaffActivity intent that started picks up.
        detail.findViewById<View>(R.id.staffName).performClick()
        val staff = started<StaffActivity>(activity)
        val toolbar = staff.findViewById<Toolbar>(R.id.toolbarLayout)
        awaitUntil { toolbar.title == "Krista Lane" }
        assertEquals(
            listOf("Krista Lane", "Founder of the studio; has coached HIIT and strength for twelve years."),
            visibleTexts(staff.findViewById(R.id.staffContent))
        )
        // The first ImageButton among the toolbar's children is taken as its navigation button,
        // found by type rather than by id.
        toolbar.children.first { it is ImageButton }.performClick()
        assertTrue(staff.isFinishing)

        // Builds the intent by hand with staff id 99, which the stub's staff list does not contain
        // yet, so the screen lands in its error state.
        val intent = Intent(activity, StaffActivity::class.java).putExtra("staff_id", 99L).putExtra("site_id", "5721")
        val unknown = Robolectric.buildActivity(StaffActivity::class.java, intent).setup().get()
        val error = unknown.findViewById<View>(R.id.emptyViewContainer)
        awaitUntil { error.isVisible }
        assertEquals(listOf("The instructor could not be loaded", "No staff member 99", "Retry"), visibleTexts(error))
        // Adding staff 99 to the live stub data lets Retry's reload succeed, after which the error
        // container must hide.
        site.getAsJsonArray("staff").add(JsonObject().apply { addProperty("ID", 99); addProperty("Name", "Nina Park") })
        error.findViewById<View>(R.id.refresh_button).performClick()
        awaitUntil { unknown.findViewById<Toolbar>(R.id.toolbarLayout).title == "Nina Park" }
        assertFalse(error.isVisible)
    }

    @Test
    fun aReviewShowsItsDetailsAReaderVotesOnItAndItsAuthorEditsIt() {
        val (activity, detail) = classDetails()
        // Rows in display order: index 0 is another reader's review, and index 1 is the signed-in
        // user's own review, which the last part of the test opens.
        val rows = detail.findViewById<ViewGroup>(R.id.classReviews)
        assertEquals(
            listOf("★★★★★ Sam P.: Tough but fun, and Krista keeps everyone moving.", "★★★★☆ Jamie R.: Great energy, a bit crowded."),
            visibleTexts(rows)
        )
        rows.getChildAt(0).performClick()
        val review = started<ReviewDetailsActivity>(activity)
        // The vote controls are waited for before reading every visible text of the window, so the
        // texts are compared only once they are visible.
        awaitUntil { review.findViewById<View>(R.id.reviewVotes).isVisible }
        assertEquals(
            listOf(
                "Review", "★★★★★", "Sam P.", "November 2, 2025", "Tough but fun, and Krista keeps everyone moving.",
                "3 people found this helpful", "Response from the studio", "November 3, 2025", "Thanks Sam, see you next week!",
                "Was this review helpful?", "Yes", "No"
            ),
            visibleTexts(review.window.decorView)
        )
        val likes = review.findViewById<TextView>(R.id.reviewLikes)
        val up = review.findViewById<View>(R.id.voteUpButton)
        // Voting up takes the count from 3 to 4, replaces the question with a thanks and disables
        // Yes. Voting No then brings the count back to 3 and re-enables Yes.
        up.performClick()
        awaitUntil { likes.text == "4 people found this helpful" }
        assertEquals("Thanks for your feedback.", review.findViewById<TextView>(R.id.helpfulQuery).text)
        assertFalse(up.isEnabled)
        review.findViewById<View>(R.id.voteDownButton).performClick()
        awaitUntil { likes.text == "3 people found this helpful" && up.isEnabled }
        // Removing the first stub review makes the next vote request fail. That failure must show
        // this error dialog, which is dismissed with its positive button.
        site.getAsJsonArray("reviews").remove(0)
        up.performClick()
        awaitDialog().also { assertEquals("The review could not be updated.", it.message) }.click(DialogInterface.BUTTON_POSITIVE)

        rows.getChildAt(1).performClick()
        // On the author's own review, the edit button shows and the vote controls stay hidden.
        val own = started<ReviewDetailsActivity>(activity)
        val edit = own.findViewById<View>(R.id.editButton)
        awaitUntil { edit.isVisible }
        assertFalse(own.findViewById<View>(R.id.reviewVotes).isVisible)
        edit.performClick()
        val editor = awaitDialog()
        // The editor dialog's field is looked up by the platform id android.R.id.edit.
        editor.findViewById<EditText>(android.R.id.edit)!!.setText("Great energy, quieter on Sundays.")
        editor.click(DialogInterface.BUTTON_POSITIVE)
        awaitUntil { own.findViewById<TextView>(R.id.reviewText).text == "Great energy, quieter on Sundays." }
        // After the earlier remove(0), the author's review is expected at index 0 of the stub
        // array, and its saved text must match the edit.
        assertEquals("Great energy, quieter on Sundays.", site.getAsJsonArray("reviews")[0].asJsonObject["text"].asString)
    }
}
