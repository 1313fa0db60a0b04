/*
 * Wraps a typed AccountError in an ApiError and keeps the underlying cause.
 */
package com.weldaza.fma.feature.authentication.domain.exception

import com.weldaza.fma.common.data.remote.error.ApiError
import com.weldaza.fma.feature.authentication.domain.AccountError

class AccountException(
    val error: AccountError,
    cause: Throwable?
) : ApiError(cause = cause)
