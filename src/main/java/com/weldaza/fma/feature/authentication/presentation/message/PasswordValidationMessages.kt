/*
 * Maps each PasswordValidationResult to a string for the user, taken from resources.
 */
package com.weldaza.fma.feature.authentication.presentation.message

import android.content.Context
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult

object PasswordValidationMessages {
    /**
     * The when has no else, so a new result type needs a branch here before this compiles.
     */
    fun messageFor(result: PasswordValidationResult, context: Context): String = when (result) {
        // A valid password gives an empty message; PasswordInvalid passes its own text through
        // unchanged.
        PasswordValidationResult.PasswordValid -> ""
        PasswordValidationResult.PasswordTooShort -> context.getString(R.string.password_too_short)
        PasswordValidationResult.PasswordMissingDigit -> context.getString(R.string.password_missing_digit)
        PasswordValidationResult.PasswordMissingUppercase -> context.getString(R.string.password_missing_uppercase)
        PasswordValidationResult.PasswordMissingLowercase -> context.getString(R.string.password_missing_lowercase)
        is PasswordValidationResult.PasswordInvalid -> result.message
    }
}
