/*
 * Shows a password field with requirement icons, a confirm-password field and a visibility toggle,
 * and validates them on demand. While the user types, the password watcher clears the field's
 * error and sets each requirement icon to VALID or PRE_ERROR using PasswordValidator. It shows the
 * requirement group only while text is present, and typing in the confirm field only clears that
 * field's error. validate() is the submit check: it sets error text and ERROR icons for failed
 * rules, checks the confirm field only when it is visible, and reports success. The toggle shows
 * the confirm field when masking and hides it when revealing.
 */
package com.weldaza.fma.feature.login.presentation

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.databinding.ViewPasswordBinding
import com.weldaza.fma.feature.authentication.presentation.message.PasswordValidationMessages
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult

internal class PasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding = ViewPasswordBinding.inflate(LayoutInflater.from(context), this, true)
    private val validator = PasswordValidator()

    init {
        binding.passwordContainer.setEndIconOnClickListener(
            PasswordVisibilityToggle(
                binding = binding,
                passwordView = this,
            )
        )

        // PasswordTextWatcher declares no abstract members, so an empty anonymous subclass is
        // enough to instantiate it.
        binding.password.addTextChangedListener(
            object : PasswordTextWatcher(
                binding = binding,
                passwordView = this,
            ) {}
        )

        binding.passwordConfirm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                resetPasswordConfirmationField()
            }
        })
    }

    /**
     * Each failed rule writes its message to the password container, so when several rules fail,
     * the last one handled stays visible. The four rule cases also mark their icon as ERROR, while
     * PasswordValid and PasswordInvalid only set text.
     */
    private fun handleValidationError(error: PasswordValidationResult) {
        val view = binding.passwordContainer
        val context = view.context
        when (error) {
            is PasswordValidationResult.PasswordValid, is PasswordValidationResult.PasswordInvalid,
                -> view.error = PasswordValidationMessages.messageFor(error, context)

            is PasswordValidationResult.PasswordMissingUppercase -> {
                view.error = PasswordValidationMessages.messageFor(error, context)
                binding.uppercaseIcon.setImageResource(
                    PasswordRequirementIcons.iconFor(PasswordRequirementState.ERROR)
                )
            }

            is PasswordValidationResult.PasswordMissingLowercase -> {
                view.error = PasswordValidationMessages.messageFor(error, context)
                binding.validIcon.setImageResource(
                    PasswordRequirementIcons.iconFor(PasswordRequirementState.ERROR)
                )
            }

            is PasswordValidationResult.PasswordTooShort -> {
                view.error = PasswordValidationMessages.messageFor(error, context)
                binding.lengthIcon.setImageResource(
                    PasswordRequirementIcons.iconFor(PasswordRequirementState.ERROR)
                )
            }

            is PasswordValidationResult.PasswordMissingDigit -> {
                view.error = PasswordValidationMessages.messageFor(error, context)
                binding.digitIcon.setImageResource(
                    PasswordRequirementIcons.iconFor(PasswordRequirementState.ERROR)
                )
            }
        }
    }

    private fun resetPasswordConfirmationField() {
        binding.confirmPasswordContainer.error = null
    }

    internal fun resetPasswordField() {
        binding.passwordContainer.error = null
    }

    /**
     * A shown view slides back to translationY 0 at full opacity. A hidden one moves up by its own
     * height and fades out, e.g. a 48px view goes to -48.
     */
    internal fun toggleViewVisibility(view: View, show: Boolean) {
        view.isVisible = show
        view.animate()
            .translationY(if (show) 0f else -1f * view.height)
            .alpha(if (show) 1f else 0f)
    }

    /**
     * Icons get PRE_ERROR while the user types and ERROR only from validate(). A rule counts as
     * met when its result is absent from what the validator returns, e.g. a password with no digit
     * leaves digitIcon at PRE_ERROR.
     */
    internal fun updatePasswordIcons(password: String) {
        val validationErrors = validator.validate(password)
        mapOf(
            binding.uppercaseIcon to PasswordValidationResult.PasswordMissingUppercase,
            binding.validIcon to PasswordValidationResult.PasswordMissingLowercase,
            binding.lengthIcon to PasswordValidationResult.PasswordTooShort,
            binding.digitIcon to PasswordValidationResult.PasswordMissingDigit,
        ).forEach { (field, validation) ->
            val state = if (validation !in validationErrors) {
                PasswordRequirementState.VALID
            } else {
                PasswordRequirementState.PRE_ERROR
            }
            updateRequirementIcon(field, state)
        }
    }

    private fun updateRequirementIcon(field: ImageView, state: PasswordRequirementState) {
        context?.let { context ->
            field.setImageDrawable(ContextCompat.getDrawable(context, PasswordRequirementIcons.iconFor(state)))
        }
    }

    val passwordText: String get() = binding.password.text.toString()

    fun validate(): Boolean {
        // Reset previous error state
        resetPasswordField()
        resetPasswordConfirmationField()

        // Validate password fields
        val validationErrors = validator.validate(password = passwordText)
        validationErrors.forEach(this::handleValidationError)

        // Validate confirm password (if applicable)
        if (binding.confirmPasswordContainer.isVisible) {
            // A blank confirm field, such as one holding only spaces, gets the confirm message.
            // Only a non-blank one is compared as exact text with the password, so abc against abd
            // gets the must-match message.
            when {
                binding.passwordConfirm.text?.isBlank() == true -> {
                    binding.confirmPasswordContainer.error = context.getString(
                        R.string.confirm_password_message
                    )
                }

                binding.password.text.toString() != binding.passwordConfirm.text.toString() -> {
                    binding.confirmPasswordContainer.error = context.getString(
                        R.string.password_must_match
                    )
                }
            }
        }

        // Clearing the confirm error at the start keeps a stale message from failing this check. A
        // hidden confirm field is never checked and cannot fail it.
        return validationErrors.isEmpty() && binding.confirmPasswordContainer.error == null
    }
}
