/*
 * Shows a third-party sign-in error dialog whose title and message come from the navigation
 * arguments, with a retry and a cancel choice. Retry builds a ThirdPartyAuthRetry from the
 * provider argument and navigates with its provider and token. Cancel pops the back stack up to
 * and including thirdPartyAuthFragment.
 */
package com.weldaza.fma.feature.login

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.fitbodybykrista.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class ThirdPartyAuthErrorDialogFragment : DialogFragment() {

    /**
     * Passing true makes the pop inclusive, so thirdPartyAuthFragment itself is removed too. The
     * Boolean result is not used by the caller.
     */
    private fun popToThirdPartyAuth(): Boolean =
        findNavController().popBackStack(R.id.thirdPartyAuthFragment, true)

    private fun retryAuth() {
        val retry = ThirdPartyAuthRetry.from(args.provider)
        findNavController().navigate(
            ThirdPartyAuthDirections.toRetry(retry.provider, retry.token)
        )
    }

    val args: ThirdPartyAuthErrorDialogFragmentArgs by navArgs()

    /**
     * The builder's context is wrapped in FitnessBmaTheme so the dialog takes that theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(
            ContextThemeWrapper(requireContext(), R.style.FitnessBmaTheme)
        )
            .setMessage(args.message)
            .setTitle(args.title)
            .setPositiveButton(R.string.try_again) { _, _ -> retryAuth() }
            .setNegativeButton(R.string.cancel_button) { _, _ -> popToThirdPartyAuth() }
            .create()
    }

}
