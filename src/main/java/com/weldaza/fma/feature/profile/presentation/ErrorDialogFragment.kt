/*
 * Builds a fixed alert from the load-error title and network-error message. The OK button has no
 * listener, so it only closes the dialog, and no arguments change the text.
 */
package com.weldaza.fma.feature.profile.presentation

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.weldaza.fitbodybykrista.R

/** The server could not be reached or refused the request. */
class ErrorDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.dialog_load_error_title)
        .setMessage(R.string.network_operation_error)
        .setPositiveButton(android.R.string.ok, null)
        .create()
}
