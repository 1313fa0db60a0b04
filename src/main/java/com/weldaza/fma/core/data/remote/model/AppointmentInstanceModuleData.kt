/*
 * Gson model of one appointment instance. The JSON key appointmentId fills appointmentInstanceId,
 * and every field is nullable.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class AppointmentInstanceModuleData(
    @SerializedName("appointmentId")
    var appointmentInstanceId: Long?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("date")
    var date: String?,
    @SerializedName("startTime")
    var startTime: String?,
    @SerializedName("durationInMinutes")
    var durationInMinutes: Int?,
    @SerializedName("location")
    var location: AppointmentLocation?,
    @SerializedName("staff")
    var staff: Staff?,
)
