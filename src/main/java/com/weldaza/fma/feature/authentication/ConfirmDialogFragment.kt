package com.weldaza.fma.feature.authentication

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.feature.login.MigrationStepTwoDirections

/** Tells that the account of the email is ready; confirming goes on to signing in. */
class ConfirmDialogFragment : DialogFragment() {
    // what the callers set; a dialog made anew (the device turned) goes on to signing in the same way
    private var onConfirm: () -> Unit = {
        findNavController().navigate(MigrationStepTwoDirections.toConfirm(requireArguments().getString(ARG_EMAIL).orEmpty()))
    }

    /**
     * This replaces the default action for this instance only, and it is not saved in the
     * arguments.
     */
    fun setOnConfirm(action: () -> Unit) {
        onConfirm = action
    }

    /**
     * requireArguments throws unless arguments were set, as create() does.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.account_ready_title)
        .setMessage(getString(R.string.account_ready_message, requireArguments().getString(ARG_EMAIL)))
        .setPositiveButton(R.string.sign_in) { _, _ -> onConfirm() }
        .create()

    companion object {
        private const val ARG_EMAIL = "email"

        // The only place the email argument is set; the default action reads it back as empty if
        // absent.
        fun create(email: String) = ConfirmDialogFragment().apply { arguments = bundleOf(ARG_EMAIL to email) }
    }
}
