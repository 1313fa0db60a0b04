/*
 * Builds a fixed alert from the generic error title and server-data message. OK has no listener
 * and only closes it, and the text never depends on arguments.
 */
package com.weldaza.fma.feature.profile.presentation

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.weldaza.fitbodybykrista.R

/** Something went wrong that the user can only retry. */
class GenericErrorDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.dialog_error_title)
        .setMessage(R.string.server_data_error)
        .setPositiveButton(android.R.string.ok, null)
        .create()
}
