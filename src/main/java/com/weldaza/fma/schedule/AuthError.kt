/*
 * Sign-in refusals form a closed hierarchy, so a when over AuthError must handle every case. The
 * data cases carry what the caller needs, such as migration tokens, a username or the server's
 * message.
 */
package com.weldaza.fma.schedule

/** Why the identity service refused a sign-in. */
sealed class AuthError {
    data class MigrationRequiredError(val subscriberTokenId: String, val clientId: String, val authKey: String, val key: String) : AuthError()
    data class ManualMigrationError(val username: String?) : AuthError()
    data class InvalidCredentialsError(val message: String?) : AuthError()
    data class GenericFailureError(val message: String?) : AuthError()
    object AccountLockedError : AuthError()
    object UnverifiedEmailError : AuthError()
    object UnknownAuthError : AuthError()
}
