/*
 * Models one visit record, which may hold appointment or class details, its staff and assistants,
 * location, program type and times. Each property accepts its JSON key in either PascalCase or
 * camelCase through Gson's alternate names, so payloads using either casing fill the same fields.
 * Date, start and end times and program type are kept as the raw strings received, and nothing
 * here parses them.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Visit() builds an empty instance, and a key absent from the
 * JSON leaves its property null; maskStaff being nullable keeps unknown apart from false.
 */
data class Visit(
    @SerializedName(
        value = "AppointmentDetails",
        alternate = ["appointmentDetails"]
    )
    val appointmentDetails: AppointmentDetails? = null,
    @SerializedName(
        value = "Assistants",
        alternate = ["assistants"]
    )
    val assistants: List<Staff>? = null,
    @SerializedName(
        value = "ClassVisitDetails",
        alternate = ["classVisitDetails"]
    )
    val classVisitDetails: ClassVisitDetails? = null,
    @SerializedName(
        value = "Date",
        alternate = ["date"]
    )
    val dateValue: String? = null,
    @SerializedName(
        value = "Description",
        alternate = ["description"]
    )
    val description: String? = null,

    @SerializedName(
        value = "EndTime",
        alternate = ["endTime"]
    )
    val endTimeValue: String? = null,
    @SerializedName(
        value = "Location",
        alternate = ["location"]
    )
    val location: Location? = null,
    @SerializedName(
        value = "MaskStaff",
        alternate = ["maskStaff"]
    )
    val maskStaff: Boolean? = null,
    @SerializedName(
        value = "Name",
        alternate = ["name"]
    )
    val name: String? = null,
    @SerializedName(
        value = "ProgramType",
        alternate = ["programType"]
    )
    val programTypeValue: String? = null,
    @SerializedName(
        value = "SeriesUsed",
        alternate = ["seriesUsed"]
    )
    val seriesUsed: String? = null,
    @SerializedName(
        value = "SiteVisitId",
        alternate = ["siteVisitId"]
    )
    val siteVisitId: Long? = null,
    @SerializedName(
        value = "Staff",
        alternate = ["staff"]
    )
    val staff: Staff? = null,
    @SerializedName(
        value = "StartTime",
        alternate = ["startTime"]
    )
    val startTimeValue: String? = null,
    @SerializedName(
        value = "UserId",
        alternate = ["userId"]
    )
    val userId: Long? = null
)
