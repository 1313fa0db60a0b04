/*
 * Reports which sign-in fields are missing, as a list of at most two errors: username first, then
 * password.
 */
package com.weldaza.fma.feature.login.interactor

import com.weldaza.fma.feature.login.interactor.param.LoginParams
import com.weldaza.fma.feature.login.interactor.param.LoginSubject
import com.weldaza.fma.feature.login.result.ValidationErrorType

/** The fields of [LoginParams.subject] left empty. */
class ValidateCredentials {
    /**
     * A PASSWORD subject skips the username check and a USERNAME subject skips the password check.
     * A username of only spaces counts as missing, but a password only when it is empty.
     */
    operator fun invoke(param: LoginParams): List<ValidationErrorType> = listOfNotNull(
        ValidationErrorType.ERROR_USERNAME_PRESENCE.takeIf { param.subject != LoginSubject.PASSWORD && param.username.isBlank() },
        ValidationErrorType.ERROR_PASSWORD_PRESENCE.takeIf { param.subject != LoginSubject.USERNAME && param.password.isEmpty() },
    )
}
