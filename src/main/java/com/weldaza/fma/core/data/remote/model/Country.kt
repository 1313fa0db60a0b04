/*
 * Maps one country record from JSON with capitalised keys; id is the only non-nullable property.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("ID")
    val id: Int,
    @SerializedName("Name")
    val name: String?,
    @SerializedName("Code")
    val code: String?,
    @SerializedName("PhoneCode")
    val phoneCode: String?
)
