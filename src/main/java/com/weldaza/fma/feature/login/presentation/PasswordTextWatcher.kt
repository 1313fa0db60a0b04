package com.weldaza.fma.feature.login.presentation

import android.text.Editable
import android.text.TextWatcher
import com.weldaza.fma.databinding.ViewPasswordBinding

/**
 * Only afterTextChanged does work. The other two callbacks are required by TextWatcher and left
 * empty.
 */
internal abstract class PasswordTextWatcher(
    private val binding: ViewPasswordBinding,
    private val passwordView: PasswordView,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * The group visibility reads binding.password rather than s, so this watcher only makes sense
     * attached to that field.
     */
    override fun afterTextChanged(s: Editable?) {
        // Reset previous error state
        passwordView.resetPasswordField()

        // Update the requirement icons
        passwordView.updatePasswordIcons(password = s.toString())

        // Show the requirement group only while the password is not empty
        passwordView.toggleViewVisibility(binding.passwordRequirementGroup, binding.password.text?.isNotEmpty() == true)
    }
}
