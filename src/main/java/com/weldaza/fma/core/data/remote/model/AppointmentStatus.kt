/*
 * Holds an appointment's status code and status text, both nullable and read by Gson.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The status text accepts either AppointmentStatus or appointmentStatus as its JSON key.
 */
data class AppointmentStatus(
    @SerializedName("AppointmentStatusCode")
    val statusCodeId: Int? = null,

    @SerializedName(value = "AppointmentStatus", alternate = ["appointmentStatus"])
    val status: String? = null
)
