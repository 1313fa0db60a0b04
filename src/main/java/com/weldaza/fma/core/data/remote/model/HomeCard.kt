/*
 * Models the cards on the home screen as one closed set of variants, so a `when` over HomeCard
 * must cover every subtype. Each variant holds the fields Gson reads from its JSON object. Every
 * field is nullable, so absent keys come through as null rather than failing. Nothing in these
 * classes says which subtype a JSON object becomes.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

sealed class HomeCard {
    data class WelcomeMessage(
        @SerializedName("title") val title: String?,
        @SerializedName("body") val body: String?
    ) : HomeCard()

    /**
     * Has the same shape as NextAppointmentVisit; the only difference is that scheduleInstance
     * holds class data instead of appointment data.
     */
    data class NextClassVisit(
        @SerializedName("visitId") val visitId: Long?,
        @SerializedName("enrollmentStatus") val enrollmentStatus: String?,
        @SerializedName("cancellabilityStatus") val cancellabilityStatus: String?,
        @SerializedName("scheduleInstance") val scheduleInstance: ClassInstanceModuleData?
    ) : HomeCard()

    data class NextAppointmentVisit(
        @SerializedName("visitId") val visitId: Long?,
        @SerializedName("enrollmentStatus") val enrollmentStatus: String?,
        @SerializedName("cancellabilityStatus") val cancellabilityStatus: String?,
        @SerializedName("scheduleInstance") val scheduleInstance: AppointmentInstanceModuleData?
    ) : HomeCard()

    /**
     * hasMoreClasses signals that more classes exist beyond those in the list.
     */
    data class UpcomingClasses(
        @SerializedName("hasMoreClasses") val hasMoreClasses: Boolean?,
        @SerializedName("classes") val classes: List<ClassInstanceModuleData>?
    ) : HomeCard()

    /**
     * Pairs a finished visit with its review; the appointment version differs only in the schedule
     * type.
     */
    data class LastClassVisit(
        @SerializedName("visitId") val visitId: Long?,
        @SerializedName("review") val review: VisitReviewModuleData?,
        @SerializedName("scheduleInstance") val scheduleInstance: ClassInstanceModuleData?
    ) : HomeCard()

    data class LastAppointmentVisit(
        @SerializedName("visitId") val visitId: Long?,
        @SerializedName("review") val review: VisitReviewModuleData?,
        @SerializedName("scheduleInstance") val scheduleInstance: AppointmentInstanceModuleData?
    ) : HomeCard()

    data class NewVideos(
        @SerializedName("videos") val videos: List<VideoModuleData>?
    ) : HomeCard()

    // Carries no payload; the field only gives the data class a property.
    data class NoUpcomingVisit(
        private val noop: Unit? = null
    ) : HomeCard()

    /**
     * A single shared instance with no fields, so every Empty is the same object.
     */
    object Empty : HomeCard()
}
