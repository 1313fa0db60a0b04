package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The gym's profile on the engage API: which services the studio uses. */
data class UserProfile(
    @SerializedName("mbo_enabled") val mboEnabled: Boolean?,
    @SerializedName("map_disabled") val mapDisabled: Boolean?
) : Serializable
