/*
 * Enumerates three login subjects: FORM, USERNAME and PASSWORD, in that order.
 */
package com.weldaza.fma.feature.login.interactor.param

enum class LoginSubject {
    FORM,
    USERNAME,
    PASSWORD
}
