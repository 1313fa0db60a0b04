package com.weldaza.fma.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.weldaza.fitbodybykrista.R

/** Shows the app's dialogs over [activity] and keeps track of them. */
class DialogHelper(private val activity: Activity) {
    /**
     * Every dialog shown through show(), so dismissAllDialogs() can close them; a dialog the user
     * closes stays in this list.
     */
    private val dialogs = ArrayList<Dialog>()
    /**
     * At most one loading dialog. It is not in dialogs, so hideLoading() alone closes it.
     */
    private var progress: Dialog? = null

    private fun show(builder: AlertDialog.Builder): AlertDialog =
        builder.create().also {
            dialogs.add(it)
            it.show()
        }

    /**
     * These dialogs close on neither back nor an outside tap; only their buttons close them.
     */
    private fun builder(@StringRes title: Int, @StringRes message: Int) =
        AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)

    /** Start-up could not load the studio's data. */
    fun showLoadErrorDialog(listener: DialogInterface.OnClickListener) =
        show(builder(R.string.dialog_load_error_title, R.string.dialog_load_error_message).setPositiveButton(android.R.string.ok, listener))

    /** The app can't be used: it is disabled or has no studio. */
    fun showErrorDialog(listener: DialogInterface.OnClickListener) =
        show(builder(R.string.dialog_error_title, R.string.dialog_error_message).setPositiveButton(android.R.string.ok, listener))

    /**
     * Both buttons go to the same listener, which tells them apart by its which argument.
     */
    fun showNotificationPermissionDialog(listener: DialogInterface.OnClickListener) =
        show(builder(R.string.dialog_notifications_title, R.string.dialog_notifications_message)
            .setPositiveButton(R.string.dialog_notifications_allow, listener)
            .setNegativeButton(R.string.dialog_notifications_deny, listener))

    /** This version still works but a newer one is available: update, or go on. */
    fun showPermissionsDialog(listener: DialogInterface.OnClickListener) =
        show(builder(R.string.dialog_deprecated_title, R.string.dialog_deprecated_message)
            .setPositiveButton(R.string.dialog_update, listener)
            .setNegativeButton(R.string.dialog_not_now, listener))

    /** This version is no longer supported. */
    fun showUpdateDialog(listener: DialogInterface.OnClickListener) =
        show(builder(R.string.dialog_obsolete_title, R.string.dialog_obsolete_message)
            .setPositiveButton(R.string.dialog_update, listener))

    /** Shows the message until the user asks not to see it again; [listener] is told when it is out of the way. */
    fun showDismissableMessage(@StringRes title: Int, @StringRes message: Int, prefKey: String, listener: DialogInterface.OnDismissListener) {
        // The same FMAPref file that holds the privacy policy flag and the push user id.
        val prefs = activity.getSharedPreferences("FMAPref", Context.MODE_PRIVATE)
        // Already turned off: the listener runs at once with no dialog, so callers go on in both
        // cases.
        if (prefs.getBoolean(prefKey, false)) {
            listener.onDismiss(null)
            return
        }
        show(builder(title, message)
            .setPositiveButton(android.R.string.ok, null)
            .setNeutralButton(R.string.dialog_dont_show_again) { _, _ -> prefs.edit().putBoolean(prefKey, true).apply() }
            .setOnDismissListener(listener))
    }

    fun showAccountExistsDialog(@StringRes title: Int, @StringRes message: Int, onOk: () -> Unit) =
        show(builder(title, message).setPositiveButton(android.R.string.ok) { _, _ -> onOk() })

    /**
     * A second call while it shows does nothing; only hideLoading() lets a new one be made.
     */
    fun showLoading() {
        if (progress == null) {
            progress = AlertDialog.Builder(activity).setView(ProgressBar(activity)).setCancelable(false).create().also { it.show() }
        }
    }

    fun hideLoading() {
        progress?.dismiss()
        progress = null
    }

    /** Something went wrong that the user can only acknowledge. */
    fun showErrorDialog() =
        show(builder(R.string.dialog_error_title, R.string.server_data_error).setPositiveButton(android.R.string.ok, null))

    /**
     * Unlike the others, this dialog can be closed with back or an outside tap.
     */
    fun showError(exception: Exception) =
        show(AlertDialog.Builder(activity).setTitle(R.string.sorry).setMessage(exception.message).setPositiveButton(android.R.string.ok, null))

    fun dismissAllDialogs() {
        dialogs.forEach { it.dismiss() }
        dialogs.clear()
        hideLoading()
    }

    companion object {
        /** The account could not be linked to the studio. */
        @JvmStatic
        fun showAccountError(activity: Activity, onOk: () -> Unit) {
            // A helper made only for this call, so no other helper's dismissAllDialogs() closes
            // this dialog.
            DialogHelper(activity).showAccountExistsDialog(R.string.dialog_account_error_title, R.string.dialog_account_error_message, onOk)
        }
    }
}
