/*
 * Carries the details of a failed login, read from PascalCase keys. It includes the user's name
 * and country for the caller.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * title, code and linkingToken are private, so they only show up in equals, hashCode and toString.
 */
data class LoginError(
    @SerializedName("Type") val type: String?,
    @SerializedName("Title") private val title: String?,
    @SerializedName("Detail") val detail: String?,
    @SerializedName("Code") private val code: Int?,
    @SerializedName("Username") val username: String?,
    @SerializedName("FirstName") val firstName: String?,
    @SerializedName("LastName") val lastName: String?,
    @SerializedName("CountryCode") val countryCode: String?,
    @SerializedName("LinkingToken") private val linkingToken: String?
)
