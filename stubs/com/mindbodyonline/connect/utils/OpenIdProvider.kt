/*
 * Replacement for the maker's private library com.mindbodyonline.connect (not available): the third-party identity
 * providers a user can sign in with through the identity service.
 */
package com.mindbodyonline.connect.utils

enum class OpenIdProvider {
    APPLE,
    GOOGLE,
    FACEBOOK
}
