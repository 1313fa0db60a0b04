/*
 * Checks a password for at least eight characters, a digit, an uppercase letter and a lowercase
 * letter, and returns each broken rule in that order; an empty password breaks all four.
 */
package com.weldaza.fma.core.feature.auth.domain.service

import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult

/** The identity service's password rules. */
class PasswordValidator {
    /** The rules [password] breaks; none when it is valid. */
    fun validate(password: String): List<PasswordValidationResult> = listOfNotNull(
        PasswordValidationResult.PasswordTooShort.takeIf { password.length < MIN_LENGTH },
        PasswordValidationResult.PasswordMissingDigit.takeIf { password.none { it.isDigit() } },
        PasswordValidationResult.PasswordMissingUppercase.takeIf { password.none { it.isUpperCase() } },
        PasswordValidationResult.PasswordMissingLowercase.takeIf { password.none { it.isLowerCase() } },
    )

    private companion object {
        // A password of exactly 8 characters passes the length rule.
        const val MIN_LENGTH = 8
    }
}
