/*
 * Result of an email lookup: the email already has an account, or it belongs to a new user.
 */
package com.weldaza.fma.feature.authentication.domain

enum class AccountStatus {
    ExistingUser, NewUser
}
