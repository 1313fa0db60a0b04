/*
 * Carries one email string as a parameter value.
 */
package com.weldaza.fma.feature.authentication.domain.interactor.params

data class EmailParams(val email: String)
