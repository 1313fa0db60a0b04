/*
 * User identity for the account calls, where Gson maps each field to the capitalized JSON key in
 * its annotation. subscriberId defaults to null and is filled in before account creation.
 */
package com.weldaza.fma.feature.authentication.domain

import com.google.gson.annotations.SerializedName

data class IdentityUser(
    @SerializedName("Email")
    val email: String?,
    @SerializedName("Password")
    val password: String?,
    @SerializedName("FirstName")
    val firstName: String?,
    @SerializedName("LastName")
    val lastName: String?,
    @SerializedName("CountryCode")
    val country: String?,
    @SerializedName("SubscriberId")
    val subscriberId: String? = null
)
