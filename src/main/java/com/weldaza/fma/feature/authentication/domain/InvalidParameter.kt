/*
 * Why a single account field was rejected. Most cases carry no data, while password failures carry
 * the password check outcome and Unknown keeps the raw message text.
 */
package com.weldaza.fma.feature.authentication.domain

sealed class InvalidParameter {
    data class PasswordInvalid(val result: PasswordValidationResult) :
        InvalidParameter()

    object MissingField : InvalidParameter()
    object EmailInvalid : InvalidParameter()
    object EmailTaken : InvalidParameter()
    object NameMissing : InvalidParameter()
    object CountryMissing : InvalidParameter()
    object SubscriberMissing : InvalidParameter()
    data class Unknown(val message: String) : InvalidParameter()
}
