package com.weldaza.fma.feature.profile

import android.content.Intent
import android.view.View
import com.weldaza.fma.databinding.CallToCompleteProfileBinding

/**
 * Opens the given intent and closes the dialog when the continue button is clicked.
 */
internal class ContinueClickListener(
    private val intent: Intent,
    private val fragment: CallToCompleteProfileFragment,
    private val view: View,
    private val binding: CallToCompleteProfileBinding
) : (View) -> Unit {
    override fun invoke(clickedView: View) {
        // Launch while the fragment is still attached to its activity, then close the dialog.
        fragment.startActivity(intent)
        fragment.dismiss()
    }
}
