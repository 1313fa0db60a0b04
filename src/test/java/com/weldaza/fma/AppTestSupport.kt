package com.weldaza.fma

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Runs the main looper (and its clock) until [done] holds; the app's requests go to the stub server meanwhile. */
fun awaitUntil(timeoutMillis: Long = 15_000, done: () -> Boolean) {
    // The timeout runs on the wall clock, apart from the looper's clock, which idleFor moves.
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Moves the paused main looper 50 ms ahead and runs what falls due; the sleep gives
        // background threads, such as network calls, time to progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/** The dialog on top, once one shows. */
fun awaitDialog(): AlertDialog {
    var dialog: Dialog? = null
    // Only an AlertDialog that is still showing counts; a closed one or another kind of dialog
    // keeps the wait going.
    awaitUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it is AlertDialog }.also { dialog = it } != null }
    return dialog as AlertDialog
}

val AlertDialog.message: String
    get() = findViewById<TextView>(android.R.id.message)!!.text.toString()

/** The texts a person sees in [view]. */
fun visibleTexts(view: View): List<String> = when {
    // A view that is not visible hides its whole subtree; INVISIBLE and GONE are both left out.
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    // Blank texts are skipped; buttons are TextViews, so their labels count too.
    view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
    else -> emptyList()
}

fun AlertDialog.click(which: Int) {
    getButton(which).performClick()
    // Runs what the click posted before returning.
    shadowOf(Looper.getMainLooper()).idle()
}


/** Starts the app as the launcher does; Google Play services are missing here, so their notice is answered first. */
fun launchSplash(intent: Intent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)): SplashActivity {
    val activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    // This first dialog is the Google Play services notice.
    awaitDialog().click(DialogInterface.BUTTON_POSITIVE)
    return activity
}

/** Starts the app and opens the main screen that start-up leads to. */
fun startMainScreen(): BottomNavigationActivity = startMain().get()

/** The same, as its controller: leaving the screen for another activity and coming back is its pause and resume. */
fun startMain(): ActivityController<BottomNavigationActivity> {
    val splash = launchSplash()
    // peek leaves the intent in place; nextStartedActivity below takes it off the queue.
    awaitUntil { shadowOf(splash).peekNextStartedActivity() != null }
    return Robolectric.buildActivity(BottomNavigationActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
}

/** Starts the app on the main screen, accepts the privacy policy and opens [tab] of the bottom bar. */
fun startMainOnTab(tab: Int): ActivityController<BottomNavigationActivity> = startMain().also {
    // The first dialog on the main screen is the privacy policy.
    awaitDialog().click(DialogInterface.BUTTON_POSITIVE)
    val bar = it.get().findViewById<BottomNavigationView>(R.id.bottom_navigation)
    // The bar's menu is filled after start-up, so selecting earlier would find no item.
    awaitUntil { bar.menu.findItem(tab) != null }
    bar.selectedItemId = tab
}

/** Fills in the sign-in form and signs in, as a person does. */
fun AuthenticationActivity.signIn(email: String, password: String) {
    // Waits for the form to be inflated before typing into it.
    awaitUntil { findViewById<View?>(R.id.username) != null }
    findViewById<EditText>(R.id.username).setText(email)
    findViewById<EditText>(R.id.password).setText(password)
    findViewById<View>(R.id.sign_in_button).performClick()
}
