/*
 * Replacement for the maker's private library com.mindbodyonline.domain (not available): the domain types the
 * app's code uses, with only the members it calls. Parsed with Gson from the identity service's JSON.
 */
package com.mindbodyonline.domain

import com.google.gson.annotations.SerializedName
import java.time.Instant

/** An access token of the identity service, anonymous or for a signed-in user. */
data class Token(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("token_type") val tokenType: String? = "Bearer",
    @SerializedName("expires_in") val expiresIn: Long = 0,
    @SerializedName("issued_at") val issuedAt: String? = null
) {
    /** The server's clock when it issued the token. */
    val serverTime: Instant? get() = issuedAt?.let { Instant.parse(it) }
}

data class User(
    @SerializedName("id") val id: Long,
    @SerializedName("username") val username: String? = null,
    @SerializedName("firstname") val firstname: String? = null,
    @SerializedName("lastname") val lastname: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("zip") val zip: String? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("marketing_opt_in") val isMarketingOptIn: Boolean? = null,
    @SerializedName("mobile_phone") val mobilePhone: String? = null,
    @SerializedName("profile_image_url") val profileImageUrl: String? = null,
    @SerializedName("birthday") val birthday: String? = null
)

/** A user about to be converted to an account of the studio's site. */
data class EngageUser(val token: Token, val password: String?)

data class UserSite(@SerializedName("site_id") val siteId: Int)

/** A location of a studio's site. */
data class Location(
    @SerializedName("id") val id: Int,
    @SerializedName("site_id") val siteId: Int,
    @SerializedName("name") val name: String? = null
)

/** The form of a token request. */
data class TokenModel(val username: String, val password: String, val scope: String, val grant_type: String)
