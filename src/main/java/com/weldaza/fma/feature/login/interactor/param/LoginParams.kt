/*
 * Holds the entered username and password; subject defaults to FORM when omitted.
 */
package com.weldaza.fma.feature.login.interactor.param

class LoginParams(
    val username: String,
    val password: String,
    val subject: LoginSubject = LoginSubject.FORM
)
