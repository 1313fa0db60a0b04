/*
 * Gson model of a province, read from capitalised JSON keys: its ID, name, code and country code.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class Province(
    @SerializedName("ID")
    var id: Int,
    @SerializedName("Name")
    var name: String?,
    @SerializedName("Code")
    var code: String?,
    @SerializedName("CountryCode")
    var countryCode: String?
)
