/*
 * Click handler for the password field's end icon: it switches the field between masked and plain
 * text, shows the confirm-password field when the password becomes masked and hides it when the
 * password is revealed.
 */
package com.weldaza.fma.feature.login.presentation

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.weldaza.fma.databinding.ViewPasswordBinding

internal class PasswordVisibilityToggle(
    private val binding: ViewPasswordBinding,
    private val passwordView: PasswordView,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Changing the transformation method can move the cursor, so the selection end is saved
        // first and restored only when it is non-negative.
        val selection = binding.password.selectionEnd

        val passwordVisible = binding.password.transformationMethod !is PasswordTransformationMethod

        binding.password.transformationMethod = if (passwordVisible) {
            PasswordTransformationMethod.getInstance()
        } else {
            null
        }

        if (selection >= 0) {
            binding.password.setSelection(selection)
        }
        passwordView.toggleViewVisibility(
            binding.confirmPasswordContainer, passwordVisible
        )
    }
}
