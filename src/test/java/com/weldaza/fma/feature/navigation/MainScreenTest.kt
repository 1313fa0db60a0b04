/*
 * Robolectric tests of the bottom-navigation main screen, each run against the stub server started
 * before it, with some tests editing the server's JSON to change what the app is served. The
 * private helpers build on each other. mainScreen starts the screen and accepts the first dialog.
 * tabTitles waits for the bottom bar's menu before reading it. moreRows selects the More tab and
 * waits until its list is both filled and laid out. The tests then drive the bar, the
 * NavController and row clicks, and assert the current destination id, dialog texts and the
 * intents the activity started.
 */
package com.weldaza.fma.feature.navigation

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.mindbodyonline.data.services.MBAuthWrapper
import org.koin.core.context.GlobalContext
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.awaitDialog
import com.weldaza.fma.awaitUntil
import com.weldaza.fma.click
import com.weldaza.fma.feature.profile.CallToCompleteProfileFragment
import com.weldaza.fma.message
import com.weldaza.fma.visibleTexts
import com.weldaza.fma.startMainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Application context used to resolve expected string resources and to reach the shadowed
     * package manager.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test, so each test reads and edits StubServer.data() only after this
     * start.
     */
    @Before
    fun startServer() = StubServer.start()

    /** The main screen after start-up, its privacy policy accepted. */
    private fun mainScreen(): BottomNavigationActivity {
        val activity = startMainScreen()
        // Accepts the privacy-policy dialog shown on start-up. thePrivacyPolicyShowsUntilAccepted
        // checks that, once accepted, it is not shown again.
        awaitDialog().click(DialogInterface.BUTTON_POSITIVE)
        return activity
    }

    /**
     * Looks the controller up on each access, so it always reports the host's current back stack.
     */
    private val BottomNavigationActivity.navController: NavController get() = findNavController(R.id.nav_host_fragment)
    private val BottomNavigationActivity.bottomBar: BottomNavigationView get() = findViewById(R.id.bottom_navigation)
    private fun BottomNavigationActivity.tabTitles(): List<String> {
        // Reads the menu only once it has items, since reading sooner could give an empty list.
        awaitUntil { bottomBar.menu.size() > 0 }
        return (0 until bottomBar.menu.size()).map { bottomBar.menu.getItem(it).title.toString() }
    }

    private fun BottomNavigationActivity.moreRows(): List<String> {
        bottomBar.selectedItemId = R.id.more_nav
        // (itemCount ?: 0) > 0 means the adapter has data, and childCount > 0 means rows are laid
        // out, which getChildAt below needs. A missing list gives null, and == true turns that
        // into false.
        awaitUntil { findViewById<RecyclerView>(R.id.more_list)?.let { it.adapter?.itemCount ?: 0 > 0 && it.childCount > 0 } == true }
        val list = findViewById<RecyclerView>(R.id.more_list)
        // Only rows currently attached as children are read, and each row's visible texts are
        // joined in row order.
        return (0 until list.childCount).flatMap { visibleTexts(list.getChildAt(it)) }
    }

    @Test
    fun theTabsFollowTheStudiosSettings() {
        val all = mainScreen()
        assertEquals(listOf("Home", "Book", "Video", "Profile", "More"), all.tabTitles())
        // With nobody signed in, the first More row is Sign in.
        assertEquals(listOf("Sign in", "Buy", "Contact"), all.moreRows())

        val owner = StubServer.data().getAsJsonObject("owners").getAsJsonObject("4521").getAsJsonObject("settings")
        // Hides the home screen and turns off the video tab in the owner's settings. The next line
        // turns off the online store in the site's settings.
        owner.addProperty("hide_home_screen", true)
        owner.addProperty("video_tab", "disabled")
        StubServer.data().getAsJsonObject("sites").getAsJsonObject("5721").getAsJsonObject("settings").addProperty("EnableOnlineStore", "false")
        // A second screen is started after the edits, so it picks up the changed settings. The
        // first activity keeps the tabs it already built.
        val few = startMainScreen()
        assertEquals(listOf("Book", "Profile", "More"), few.tabTitles())
        // With Home hidden, the start destination becomes the Book screen.
        assertEquals(R.id.navigationBook, few.navController.currentDestination?.id)
    }

    @Test
    fun aSignedInMemberFindsTheirCardBarcodeUnderMore() {
        var signedIn = false
        // Signs in through the Koin-provided auth wrapper before the screen starts. The failure
        // callback rethrows, so a failed login fails the test.
        GlobalContext.get().get<MBAuthWrapper>().login("jamie@example.com", "Str0ng!pass", { signedIn = true }, { throw it })
        awaitUntil { signedIn }
        val activity = mainScreen()
        // Once signed in, the first More row is the member card instead of Sign in.
        assertEquals(listOf("Member card", "Buy", "Contact"), activity.moreRows())
        val barcode = activity.findViewById<ImageView>(R.id.member_card_barcode)
        // The test passes only once the barcode image has been given a drawable.
        awaitUntil { barcode.drawable != null }
    }

    @Test
    fun aTabShowsItsScreenAndReselectingItKeepsWhatIsShown() {
        val activity = mainScreen()
        // Called only for its wait, so the bar has its menu before a tab is selected.
        activity.tabTitles()
        activity.bottomBar.selectedItemId = R.id.profile_nav
        assertEquals(R.id.profileFragment, activity.navController.currentDestination?.id)
        activity.moreRows()
        // Navigates to Contact within the More tab's stack, as a row click would.
        activity.navController.navigate(MoreFragmentDirections.toContact())
        // Selecting More again must keep the contact screen rather than return to the More list.
        activity.bottomBar.selectedItemId = R.id.more_nav
        assertEquals(R.id.contactFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun thePrivacyPolicyShowsUntilAccepted() {
        val first = startMainScreen()
        val dialog = awaitDialog()
        assertEquals(app.getString(R.string.privacy_policy_message), dialog.message)
        dialog.click(DialogInterface.BUTTON_POSITIVE)
        first.finish()
        // Rebuilding with the same intent relaunches the screen. No showing dialog means the
        // acceptance was remembered.
        Robolectric.buildActivity(BottomNavigationActivity::class.java, first.intent).setup()
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing ?: false)
    }

    @Test
    fun theContactScreenShowsTheStudioAndOpensItsLinks() {
        val activity = mainScreen()
        activity.moreRows()
        val list = activity.findViewById<RecyclerView>(R.id.more_list)
        // Index 2 is the third default row, Contact (Sign in, Buy, Contact).
        list.getChildAt(2).performClick()
        assertEquals(R.id.contactFragment, activity.navController.currentDestination?.id)
        // Waits for the contact screen's rows, which are filled from the stub server's location
        // data.
        awaitUntil { activity.findViewById<android.view.ViewGroup>(android.R.id.list)?.childCount ?: 0 > 0 }
        val rows = activity.findViewById<android.view.ViewGroup>(android.R.id.list)
        val shown = visibleTexts(rows)
        assertTrue(shown.containsAll(listOf("410 Congress Ave\nAustin, TX 78701", "Hours", "MONDAY", "6:00 AM - 8:00 PM",
            "Free parking behind the building.", "Call 512-555-0147", "Email us", "Visit our website", "instagram", "facebook")))

        // Returns the first view matching the text. The cast fails the test if that view is not a
        // Button.
        fun button(text: String) = rows.findViewsWithText(text).first() as Button
        val shadowPm = shadowOf(app.packageManager)
        // Registers a handler for the dial intent, so the call button finds one. It then starts a
        // chooser whose EXTRA_INTENT wraps the dial intent.
        shadowPm.addResolveInfoForIntent(Intent(Intent.ACTION_DIAL, Uri.parse("tel:512-555-0147")), ResolveInfo())
        button("Call 512-555-0147").performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        val dial = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:512-555-0147", dial.dataString)

        // No handler is registered for the email intent, so nothing starts and an error dialog
        // shows instead.
        button("Email us").performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(app.getString(R.string.contact_invalid_intent_action), awaitDialog().message)
    }

    private fun View.findViewsWithText(text: String): List<View> =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }

    @Test
    fun theInfoAndCallDialogsShowTheirTextsAndButtonsDoWhatTheySay() {
        val activity = mainScreen()
        activity.tabTitles()
        // Opens the info dialog from within the More tab. Its positive button is expected to end
        // on moreFragment.
        activity.navController.navigateToInfoDialog("Class full", "Join the waitlist?", "Go", "Cancel", "more_nav")
        var dialog = awaitDialog()
        assertEquals("Join the waitlist?", dialog.message)
        dialog.click(DialogInterface.BUTTON_POSITIVE)
        awaitUntil { activity.navController.currentDestination?.id == R.id.moreFragment }

        activity.navController.navigateToInfoDialog("Class full", "Join the waitlist?", "Go", "Cancel", "more_nav")
        // The negative button closes the dialog and leaves the destination at moreFragment.
        awaitDialog().click(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(R.id.moreFragment, activity.navController.currentDestination?.id)

        activity.navController.navigateToCallLocationDialog("Complete your profile", "Call the studio to finish.", CallToCompleteProfileFragment.Action.CALL)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The fragment lives in the nav host's child fragment manager. Waiting for its view
        // ensures requireView below does not throw.
        awaitUntil { host.childFragmentManager.fragments.any { it is CallToCompleteProfileFragment && it.view != null } }
        val root = host.childFragmentManager.fragments.filterIsInstance<CallToCompleteProfileFragment>().single().requireView()
        assertEquals(listOf("Complete your profile", "Call the studio to finish.", "Continue"), visibleTexts(root))
        // With the CALL action, Continue starts the dial intent directly, without the chooser the
        // contact screen uses, and then returns to moreFragment.
        root.findViewById<Button>(R.id.continue_button).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:512-555-0147", dial.dataString)
        awaitUntil { activity.navController.currentDestination?.id == R.id.moreFragment }
    }
}
