/*
 * Shows the privacy policy as a dialog with a single accept button, which records acceptance
 * through PrivacyPolicyHelper.
 */
package com.weldaza.fma.views.fragments.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.util.PrivacyPolicyHelper

/** The privacy policy, until the user accepts it. */
class PrivacyPolicyDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Neither back nor a tap outside closes it, so the accept button is the only way out.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.privacy_policy_title)
            .setMessage(R.string.privacy_policy_message)
            .setPositiveButton(R.string.privacy_policy_accept) { _, _ -> PrivacyPolicyHelper.acceptPrivacyPolicy(requireContext()) }
            .create()
    }
}
