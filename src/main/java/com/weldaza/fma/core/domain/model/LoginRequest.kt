/*
 * Carries a sign-in's username, password and subscriber id together.
 */
package com.weldaza.fma.core.domain.model

data class LoginRequest(val username: String, val password: String, val subscriberId: Long)
