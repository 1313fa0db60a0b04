/*
 * Shows a dialog with a title and message from its arguments, plus a continue button that dials
 * the stored contact's phone number or opens an email to their address, depending on the Action
 * argument. ContinueClickListener starts that intent and dismisses the dialog.
 */
package com.weldaza.fma.feature.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.weldaza.fma.databinding.CallToCompleteProfileBinding
import com.weldaza.fma.feature.common.view.doOnClick
import com.weldaza.fma.storage.CredentialsManager

/** Asks the user to get in touch with the studio to complete their profile; continue opens [Action]'s way. */
class CallToCompleteProfileFragment : AppCompatDialogFragment() {

    /** How the user reaches the studio. */
    enum class Action { CALL, EMAIL }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CallToCompleteProfileBinding.inflate(inflater, container, false)
        val args = requireArguments()
        binding.title.text = args.getString("title")
        binding.message.text = args.getString("message")
        // Either link may be null; then the number or address is empty and the URI is just "tel:"
        // or "mailto:".
        val contact = CredentialsManager.getInstance(requireContext()).contactInfo?.contact
        // The arguments must hold an Action under "action", or this cast fails.
        val intent = when (args.getSerializable("action") as Action) {
            Action.CALL -> Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact?.phone.orEmpty()))
            Action.EMAIL -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + contact?.email.orEmpty()))
        }
        binding.continueButton.doOnClick(ContinueClickListener(intent, this, binding.root, binding))
        return binding.root
    }
}
