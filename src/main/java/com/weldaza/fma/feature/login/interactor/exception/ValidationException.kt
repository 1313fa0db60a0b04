/*
 * Carries the list of validation error types from failed credential checks, kept private.
 */
package com.weldaza.fma.feature.login.interactor.exception

import com.weldaza.fma.core.common.exception.base.AppException
import com.weldaza.fma.feature.login.result.ValidationErrorType

class ValidationException(
    private val validationResults: List<ValidationErrorType>
) : AppException()
