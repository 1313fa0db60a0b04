/*
 * Gson model of an appointment's type, visit, status list and notes. Each key accepts both
 * capitalised and lower-camel JSON names, and the three flags below read the status list.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class AppointmentDetails(
    @SerializedName(value = "AppointmentTypeId", alternate = ["appointmentTypeId"])
    var appointmentTypeId: Int,
    @SerializedName(value = "VisitDataId", alternate = ["visitDataId"])
    var visitDataId: Long?,
    @SerializedName(value = "TypeGroup", alternate = ["typeGroup"])
    var typeGroup: Int,
    @SerializedName(value = "Statuses", alternate = ["statuses"])
    var statuses: List<AppointmentStatus>?,
    @SerializedName(value = "Notes", alternate = ["notes"])
    var notes: String?
) {
    /**
     * Null or empty statuses give false. The match on the status string is exact and
     * case-sensitive, as in the two checks below.
     */
    val hasEarlyCancellableStatus: Boolean
        get() = statuses?.any {
            it.status == "EarlyCancellable"
        } ?: false

    val hasLateCancellableStatus: Boolean
        get() = statuses?.any {
            it.status == "LateCancellable"
        } ?: false

    val hasNotCancellableStatus: Boolean
        get() = statuses?.any {
            it.status == "NotCancellable"
        } ?: false
}
