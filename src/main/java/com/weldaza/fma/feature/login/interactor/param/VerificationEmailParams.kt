/*
 * Wraps one email address as a call parameter.
 */
package com.weldaza.fma.feature.login.interactor.param

data class VerificationEmailParams(val email: String)
