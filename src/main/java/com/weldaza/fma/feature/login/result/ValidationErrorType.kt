package com.weldaza.fma.feature.login.result

/**
 * All possible validation error types of a login attempt.
 */
enum class ValidationErrorType {
    /**
     * Declaration order fixes ordinals; append new types to keep them stable.
     */
    ERROR_USERNAME_PRESENCE,
    ERROR_PASSWORD_PRESENCE
}
