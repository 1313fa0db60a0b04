/*
 * Maps the claims of a decoded identity token onto the IdentityPayload properties. The standard
 * iss, sub, aud, exp and nbf claims fill the overridden fields, issuedAt is read from auth_time,
 * and id comes from a namespaced client claim. The time claims are kept as strings, and the name
 * claims are read only into this class. The username and legacy identifier are private, so other
 * code can only reach them through equals, hashCode or toString.
 */
package com.weldaza.fma.core.data.remote.model

import com.weldaza.fma.schedule.IdentityPayload
import com.google.gson.annotations.SerializedName

data class IdentityJwtPayload(
    @SerializedName("nameid") private val username: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("given_name") val firstName: String?,
    @SerializedName("family_name") val lastName: String?,
    @SerializedName("legacy_identifier") private val legacyIdentifier: String?,
    @SerializedName("iss") override val issuer: String?,
    @SerializedName("sub") override val subject: String?,
    @SerializedName("aud") override val audience: List<String>?,
    @SerializedName("exp") override val expiresAt: String?,
    @SerializedName("nbf") override val notBefore: String?,
    @SerializedName("auth_time") override val issuedAt: String?,
    @SerializedName("client_https://auth.mindbodyonline.com/claims/OAuthClientConfiguration") override val id: String?
) : IdentityPayload
