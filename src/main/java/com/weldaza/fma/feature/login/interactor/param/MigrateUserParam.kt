/*
 * Groups the email, password, names and country code of a user to migrate.
 */
package com.weldaza.fma.feature.login.interactor.param

internal data class MigrateUserParam(
    val email: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val countryCode: String
)
