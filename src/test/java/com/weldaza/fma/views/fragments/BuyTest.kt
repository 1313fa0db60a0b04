/*
 * Drives the buy screens of the main activity under Robolectric against the stub server and
 * compares rows by their visible texts. buyTab opens the More tab, waits for a row reading Buy and
 * clicks it; rows then waits until the NavHost's primary fragment is of the asked class and its
 * buyList shows children. One test signs in first and checks the passes, categories and a
 * category's priced packages; the other edits the stub server's site data to get a failed load,
 * then an empty catalogue.
 */
package com.weldaza.fma.views.fragments

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.mindbodyonline.data.services.MBAuthWrapper
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.awaitUntil
import com.weldaza.fma.startMainOnTab
import com.weldaza.fma.visibleTexts
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class BuyTest {
    /**
     * A getter, so each use looks the site up in StubServer.data() at that moment rather than once
     * when the test is built.
     */
    private val site get() = StubServer.data().getAsJsonObject("sites").getAsJsonObject("5721")

    @Before
    fun startServer() = StubServer.start()

    /** The buy tab, opened from the More tab (the studio's settings enable buying). */
    private fun buyTab(): FragmentActivity {
        val activity = startMainOnTab(R.id.more_nav).get()
        // The == true turns the null of a list not yet created into false, so the wait goes on.
        awaitUntil { activity.findViewById<RecyclerView>(R.id.more_list)?.let { more -> (0 until more.childCount).any { "Buy" in visibleTexts(more.getChildAt(it)) } } == true }
        val more = activity.findViewById<RecyclerView>(R.id.more_list)
        (0 until more.childCount).map { more.getChildAt(it) }.first { "Buy" in visibleTexts(it) }.performClick()
        return activity
    }

    private fun FragmentActivity.rows(fragment: Class<*>): List<View> {
        var list: RecyclerView? = null
        awaitUntil {
            val screen = supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.primaryNavigationFragment
            // The class check keeps the wait from reading the buyList of the screen being left
            // while navigation to the next one is under way.
            list = screen?.takeIf { fragment.isInstance(it) }?.view?.findViewById(R.id.buyList)
            // Elvis binds tighter than >, so a missing list counts as zero children.
            list?.childCount ?: 0 > 0
        }
        // RecyclerView's childCount counts only views laid out, so rows not laid out aren't
        // returned; the !! is needed because a var captured by the lambda can't be smart-cast.
        return (0 until list!!.childCount).map { list!!.getChildAt(it) }
    }

    @Test
    fun theBuyTabListsTheClientsPassesAndTheCategoriesAndACategoryItsPackagesWithPrices() {
        var signedIn = false
        GlobalContext.get().get<MBAuthWrapper>().login("jamie@example.com", "Str0ng!pass", { signedIn = true }, { throw it })
        awaitUntil { signedIn }
        val activity = buyTab()
        // The expected expiry is 60 days from today in the default locale's medium date style.
        val expiry = LocalDate.now().plusDays(60).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        val rows = activity.rows(BuyServicesFragmentPos::class.java)
        assertEquals(
            listOf(listOf("My passes"), listOf("Ten Class Pack", "7 of 10 left · expires $expiry"), listOf("Services"),
                listOf("Class Passes"), listOf("Personal Training")),
            rows.map { visibleTexts(it) }
        )
        // the category's packages sold at the chosen location, cheapest first: no contracts, products or other locations
        rows[3].performClick()
        assertEquals(
            listOf(listOf("Drop-In Class", "$18.00"), listOf("Ten Class Pack", "$150.00")),
            activity.rows(POSServicesFragment::class.java).map { visibleTexts(it) }
        )
    }

    @Test
    fun aServerErrorShowsRetryAndAnEmptyCatalogueTheEmptyMessage() {
        site.remove("service_categories")
        val activity = buyTab()
        var message: View? = null
        awaitUntil {
            message = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.primaryNavigationFragment
                ?.takeIf { it is BuyServicesFragmentPos }?.view?.findViewById(R.id.emptyViewContainer)
            message?.visibility == View.VISIBLE
        }
        assertEquals(listOf("The studio's services could not be loaded", "Retry"), visibleTexts(message!!))

        // The same container is expected to show the empty message after Retry, now that the site
        // has an empty category list.
        site.add("service_categories", JsonArray())
        message!!.findViewById<View>(R.id.refresh_button).performClick()
        awaitUntil { visibleTexts(message!!) == listOf("Nothing for sale yet") }
    }
}
