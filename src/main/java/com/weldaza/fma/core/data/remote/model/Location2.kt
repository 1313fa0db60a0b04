package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** The location of a visit, as the studio API sends it. */
data class Location2(
    @SerializedName(value = "TimeZoneId", alternate = ["timeZoneId"]) val timeZoneId: String? = null
)
