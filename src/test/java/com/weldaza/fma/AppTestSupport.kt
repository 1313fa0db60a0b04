package com.weldaza.fma

import android.app.Dialog
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Runs the main looper (and its clock) until [done] holds; the app's requests go to the stub server meanwhile. */
fun awaitUntil(timeoutMillis: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/** The dialog on top, once one shows. */
fun awaitDialog(): AlertDialog {
    var dialog: Dialog? = null
    awaitUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it is AlertDialog }.also { dialog = it } != null }
    return dialog as AlertDialog
}

val AlertDialog.message: String
    get() = (findViewById<TextView>(android.R.id.message))!!.text.toString()

fun AlertDialog.click(which: Int) {
    getButton(which).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

