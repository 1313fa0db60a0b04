/*
 * Account failure kinds: rejected fields listing their problems, server faults, or unknown causes.
 */
package com.weldaza.fma.feature.authentication.domain

sealed class AccountError {
    data class InvalidFieldsError(val invalidParameters: List<InvalidParameter>) : AccountError()
    object UnknownError : AccountError()
    object ServerError : AccountError()
}
