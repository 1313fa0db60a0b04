package com.weldaza.fma.feature.login.presentation.param

import java.io.Serializable

/** The keys the identity service gave for migrating an account. */
data class MigrationParam(val subscriberTokenId: String, val clientId: String, val authKey: String, val key: String) : Serializable

/** The account being migrated. */
data class MigrationUser(val email: String, val firstName: String, val lastName: String, val countryCode: String) : Serializable
