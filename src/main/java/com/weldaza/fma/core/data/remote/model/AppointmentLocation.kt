package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** Where a home module's class or appointment takes place: the studio's site and its location. */
data class AppointmentLocation(
    @SerializedName("siteId") val siteId: Long?,
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val name: String?
)
