package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A studio (gym) of the branded app's owner, as the init response lists it. */
data class Gym(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("state") val state: String?
) : Serializable
