/*
 * Robolectric tests of the splash start-up. Each launches the splash against the stub server,
 * sometimes after editing the owner's data, and checks the result: starting the main screen,
 * opening the location picker, or showing an error or update dialog. Tests first wait until
 * peekNextStartedActivity is non-null, because it leaves the intent queued, and then take the
 * intent with nextStartedActivity, which removes it. What start-up saved for the session is read
 * back from CredentialsManager.
 */
package com.weldaza.fma.feature.splash

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import org.robolectric.RuntimeEnvironment
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.awaitDialog
import com.weldaza.fma.awaitUntil
import com.weldaza.fma.click
import com.weldaza.fma.launchSplash
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.message
import com.weldaza.fma.model.InitResponse
import com.weldaza.fma.storage.CredentialsManager
import com.weldaza.fma.feature.location.LocationPickerActivity
import com.weldaza.fma.views.widgets.SmartSpinner
import android.view.View
import android.widget.Button
import org.junit.Assert.assertFalse
import com.mindbodyonline.data.services.MBAuthWrapper
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() = StubServer.start()

    @Test
    fun aStudioWithOneLocationStartsOnTheMainScreen() {
        val splash = launchSplash()
        // Peeking does not remove the intent, so the wait loop cannot lose it.
        awaitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(BottomNavigationActivity::class.java.name, next.component?.className)
        // The extra defaults to false here, so true means start-up enabled home under the default
        // settings.
        assertTrue(next.getBooleanExtra("home_enabled", false))
        val session = CredentialsManager.getInstance(app)
        // The session now holds the chosen gym, the init status, both locations' names and the
        // first location's locale.
        assertEquals("fbk-downtown", session.gymId)
        assertEquals(InitResponse.Status.HAS_EXACTLY_A_GYM, session.initResponse?.status)
        assertEquals(1, session.locationId)
        assertEquals(listOf("Downtown", "Northside"), session.locations.map { it.name })
        assertEquals("en-US", session.locationSettings?.studioLocale)
        // Building the main screen from this intent checks that it starts with the extras start-up
        // set.
        Robolectric.buildActivity(BottomNavigationActivity::class.java, next).setup()
    }

    @Test
    fun withTheLocationAllowedStartUpRegistersTheStudiosAreaAndGoesOn() {
        // Granting fine location lets start-up register the studio's area before moving on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val splash = launchSplash()
        awaitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(BottomNavigationActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        // the area's alert also fires on leaving it: then the app closes at once
        val leaving = Intent(app, SplashActivity::class.java).putExtra(LocationManager.KEY_PROXIMITY_ENTERING, false)
        // Only create() runs, so finishing must already happen during onCreate.
        assertTrue(Robolectric.buildActivity(SplashActivity::class.java, leaving).create().get().isFinishing)
    }

    @Test
    fun aSignedInUserStartsWithTheirClientAtTheStudio() {
        var signedIn = false
        // Signs in before the splash starts, so start-up can load the member's client at the
        // studio.
        GlobalContext.get().get<MBAuthWrapper>().login("jamie@example.com", "Str0ng!pass", { signedIn = true }, { throw it })
        awaitUntil { signedIn }
        val splash = launchSplash()
        awaitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(BottomNavigationActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertEquals("100015", CredentialsManager.getInstance(app).client?.id)
    }

    @Test
    fun severalStudiosOpenThePickerAndTheSavedOneIsLoaded() {
        // A second gym in the owner's list makes start-up open the picker instead of the main
        // screen.
        StubServer.data().getAsJsonObject("owners").getAsJsonObject("4521").getAsJsonArray("gyms").add("fbk-northside")
        val splash = launchSplash()
        awaitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val pickerIntent = shadowOf(splash).nextStartedActivity
        assertEquals(LocationPickerActivity::class.java.name, pickerIntent.component?.className)
        val picker = Robolectric.buildActivity(LocationPickerActivity::class.java, pickerIntent).setup().get()
        val studio = picker.findViewById<SmartSpinner>(R.id.studio)
        val save = picker.findViewById<Button>(R.id.save_location)
        // Position 0 is the hint, so studios start at position 1.
        assertEquals(listOf(app.getString(R.string.spinner_studio_hint), "Fit Body by Krista Downtown", "Fit Body by Krista Northside"),
            (0 until studio.count).map { studio.getItemAtPosition(it).toString() })
        // The country spinner stays hidden.
        assertEquals(View.GONE, picker.findViewById<View>(R.id.country).visibility)
        // Save stays disabled until a studio is chosen.
        assertFalse(save.isEnabled)
        // Position 2 is the second studio, so start-up saves its gym and location 2.
        studio.setSelection(2)
        awaitUntil { save.isEnabled }
        save.performClick()
        awaitUntil { shadowOf(picker).peekNextStartedActivity() != null }
        assertEquals(BottomNavigationActivity::class.java.name, shadowOf(picker).nextStartedActivity.component?.className)
        assertEquals("fbk-northside", CredentialsManager.getInstance(app).gymId)
        assertEquals(2, CredentialsManager.getInstance(app).locationId)
    }

    @Test
    fun aDisabledAppShowsTheErrorAndOkFinishes() {
        // A disabled owner makes start-up show the error dialog, and OK finishes the splash.
        StubServer.data().getAsJsonObject("owners").getAsJsonObject("4521").addProperty("enabled", false)
        val splash = launchSplash()
        val dialog = awaitDialog()
        assertEquals(app.getString(R.string.dialog_error_message), dialog.message)
        dialog.click(DialogInterface.BUTTON_POSITIVE)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun anObsoleteVersionAsksForTheUpdate() {
        // Setting obsolete_below_build is enough here for start-up to show the obsolete dialog.
        StubServer.data().getAsJsonObject("owners").getAsJsonObject("4521").addProperty("obsolete_below_build", 600000)
        launchSplash()
        assertEquals(app.getString(R.string.dialog_obsolete_message), awaitDialog().message)
    }

    @Test
    fun aDeprecatedVersionOffersTheUpdateAndGoesOnWithout() {
        StubServer.data().getAsJsonObject("owners").getAsJsonObject("4521").addProperty("deprecated_below_build", 600000)
        val splash = launchSplash()
        val dialog = awaitDialog()
        assertEquals(app.getString(R.string.dialog_deprecated_message), dialog.message)
        // The negative button declines the update, and start-up goes on to the main screen.
        dialog.click(DialogInterface.BUTTON_NEGATIVE)
        awaitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(BottomNavigationActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun aServerErrorShowsTheLoadErrorAndFinishes() {
        // The ownerId extra replaces the default owner. With this one the load fails, so the
        // load-error dialog shows and OK finishes the splash.
        val splash = launchSplash(Intent(app, SplashActivity::class.java).putExtra("ownerId", "999"))
        val dialog = awaitDialog()
        assertEquals(app.getString(R.string.dialog_load_error_message), dialog.message)
        dialog.click(DialogInterface.BUTTON_POSITIVE)
        assertTrue(splash.isFinishing)
    }
}
