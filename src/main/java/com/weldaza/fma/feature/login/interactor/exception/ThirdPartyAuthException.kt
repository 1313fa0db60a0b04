/*
 * Runtime exception for third-party sign-in failures, with an optional message and cause.
 */
package com.weldaza.fma.feature.login.interactor.exception

data class ThirdPartyAuthException(override val message: String? = null, override val cause: Throwable? = null) :
    RuntimeException(message, cause)
