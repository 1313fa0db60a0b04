/*
 * Runs the app one activity at a time. Each pass builds the activity the last intent names and
 * waits while it may start another, answering any dialog that is showing. It then prints the
 * activity's texts and those of its navigation host's current fragment. The loop ends after a pass
 * that starts no further activity.
 */
package com.weldaza.fma

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.weldaza.fma.feature.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/**
 * The start command (README): starts the app under Robolectric with the stub server running, as the launcher
 * would, and prints each screen it reaches with its visible texts. Dialogs are answered with their first button.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        // Started first so the app's requests during startup get answers.
        StubServer.start()
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        while (intent != null) {
            // setup() takes the activity through create, start and resume before its texts are
            // read.
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            val started = intent
            // Cleared so the loop ends unless this pass records a newly started activity.
            intent = null
            awaitUntil(30_000) {
                val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as? AlertDialog
                if (dialog != null) {
                    print("dialog", visibleTexts(dialog.window!!.decorView))
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                }
                intent = shadowOf(activity).nextStartedActivity
                // Only the splash activity is waited on. For any other activity the first check
                // ends the wait, and the wait also ends once the activity finishes or starts
                // another.
                intent != null || activity.isFinishing || started.component?.className != SplashActivity::class.java.name
            }
            print(activity.javaClass.simpleName, visibleTexts(activity.window.decorView))
            ((activity as? FragmentActivity)?.supportFragmentManager?.fragments?.firstOrNull() as? NavHostFragment)
                ?.childFragmentManager?.primaryNavigationFragment?.let { print(it.javaClass.simpleName, visibleTexts(it.requireView())) }
        }
    }

    /**
     * Prints a line such as screen: Name [first | second].
     */
    private fun print(screen: String, texts: List<String>) = println("screen: $screen ${texts.joinToString(" | ", "[", "]")}")
}
