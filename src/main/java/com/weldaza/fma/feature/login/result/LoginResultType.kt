package com.weldaza.fma.feature.login.result

/**
 * All possible result types of a login attempt.
 */
enum class LoginResultType {
    /**
     * Declaration order fixes ordinals; append new types to keep them stable.
     */
    VALIDATION_SUCCESS,
    AUTHORIZATION_SUCCESS
}
