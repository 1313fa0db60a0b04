/*
 * Replacement for the maker's private library com.mindbodyonline.android.auth.okhttp (not available): an OAuth access
 * token and when it expires.
 */
package com.mindbodyonline.android.auth.okhttp.domain.model

data class AccessToken(
    val accessToken: String?,
    val expiresIn: Int,
    val scope: String?,
    val tokenType: String?,
    val refreshToken: String?,
    val issuedAtMs: Long = System.currentTimeMillis()
) {
    fun expirationMs(): Long = issuedAtMs + expiresIn * 1000L
}
