/*
 * Turns a Problem into an AccountError. A list of invalid parameters becomes InvalidFieldsError,
 * with one InvalidParameter per entry chosen by the parameter name. An unrecognised name keeps its
 * reason text.
 */
package com.weldaza.fma.feature.authentication.domain.mapper

import com.weldaza.fma.core.data.remote.model.Problem
import com.weldaza.fma.feature.authentication.domain.AccountError
import com.weldaza.fma.feature.authentication.domain.InvalidParameter
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult

/** The account problem the identity service described. */
fun Problem.toAccountError(): AccountError {
    // Without parameters the status code decides: 503 gives ServerError, while 400, or a null code
    // read as 0, gives UnknownError.
    val parameters = invalidParameters ?: return if ((code ?: 0) >= 500) AccountError.ServerError else AccountError.UnknownError
    return AccountError.InvalidFieldsError(parameters.map { parameter ->
        when (parameter.name) {
            "Email" -> if (parameter.reason == "taken") InvalidParameter.EmailTaken else InvalidParameter.EmailInvalid
            "Password" -> InvalidParameter.PasswordInvalid(PasswordValidationResult.PasswordInvalid(parameter.reason.orEmpty()))
            "FirstName", "LastName" -> InvalidParameter.NameMissing
            "CountryCode" -> InvalidParameter.CountryMissing
            "SubscriberId" -> InvalidParameter.SubscriberMissing
            else -> InvalidParameter.Unknown(parameter.reason.orEmpty())
        }
    })
}
