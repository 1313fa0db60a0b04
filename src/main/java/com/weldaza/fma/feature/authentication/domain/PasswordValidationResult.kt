/*
 * Outcome of a password check: valid, one named rule broken, or an invalid result with a free-text
 * message.
 */
package com.weldaza.fma.feature.authentication.domain

sealed class PasswordValidationResult {
    object PasswordValid : PasswordValidationResult()
    object PasswordTooShort : PasswordValidationResult()
    object PasswordMissingDigit : PasswordValidationResult()
    object PasswordMissingUppercase : PasswordValidationResult()
    object PasswordMissingLowercase : PasswordValidationResult()
    /**
     * Used for failures that none of the named cases cover.
     */
    data class PasswordInvalid(val message: String) : PasswordValidationResult()
}
