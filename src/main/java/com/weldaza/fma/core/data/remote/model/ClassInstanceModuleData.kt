/*
 * Holds one class instance as Gson parses it from JSON. Every property is nullable, so keys
 * missing from the payload stay null. Gson fills the backing fields by reflection, so the private
 * setters only stop Kotlin callers from assigning after parsing. equals, hashCode and toString all
 * cover the same twelve properties, so parsed instances compare and hash by content rather than
 * identity.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

class ClassInstanceModuleData {

    /**
     * Only this exact camelCase spelling fills the field, because no alternate names are declared
     * here, unlike ClassVisitDetails.
     */
    @SerializedName("classInstanceId")
    var classInstanceId: Long? = null
        private set

    @SerializedName("contentFormats")
    var contentFormats: List<String>? = null
        private set

    @SerializedName("livestreamMeetingLink")
    var livestreamMeetingLink: String? = null
        private set

    @SerializedName("programType")
    var programType: String? = null
        private set

    @SerializedName("bookableStatus")
    var bookableStatus: Status? = null
        private set

    @SerializedName("waitlisting")
    var waitlisting: PairRemote? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("date")
    var date: String? = null
        private set

    @SerializedName("startTime")
    var startTime: String? = null
        private set

    @SerializedName("durationInMinutes")
    var durationInMinutes: Int? = null
        private set

    @SerializedName("location")
    var location: AppointmentLocation? = null
        private set

    @SerializedName("staff")
    var staff: Staff? = null
        private set

    /**
     * Equal only when all twelve properties match. Status, PairRemote, AppointmentLocation and
     * Staff decide through their own equals, and contentFormats compares element by element in
     * order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassInstanceModuleData) return false

        if (classInstanceId != other.classInstanceId) return false
        if (contentFormats != other.contentFormats) return false
        if (livestreamMeetingLink != other.livestreamMeetingLink) return false
        if (programType != other.programType) return false
        if (bookableStatus != other.bookableStatus) return false
        if (waitlisting != other.waitlisting) return false
        if (name != other.name) return false
        if (date != other.date) return false
        if (startTime != other.startTime) return false
        if (durationInMinutes != other.durationInMinutes) return false
        if (location != other.location) return false
        if (staff != other.staff) return false

        return true
    }

    /**
     * Folds each property into a 31-multiplier hash, with 0 for null, so that it stays consistent
     * with equals, and Int overflow wraps. With only classInstanceId = 5 set, the result is 5
     * times 31 to the eleventh power, wrapped to 32 bits.
     */
    override fun hashCode(): Int {
        var result = classInstanceId?.hashCode() ?: 0
        result = (31)*result + (contentFormats?.hashCode() ?: 0)
        result = (31)*result + (livestreamMeetingLink?.hashCode() ?: 0)
        result = (31)*result + (programType?.hashCode() ?: 0)
        result = (31)*result + (bookableStatus?.hashCode() ?: 0)
        result = (31)*result + (waitlisting?.hashCode() ?: 0)
        result = (31)*result + (name?.hashCode() ?: 0)
        result = (31)*result + (date?.hashCode() ?: 0)
        result = (31)*result + (startTime?.hashCode() ?: 0)
        result = (31)*result + (durationInMinutes?.hashCode() ?: 0)
        result = (31)*result + (location?.hashCode() ?: 0)
        result = (31)*result + (staff?.hashCode() ?: 0)
        return result
    }

    /**
     * The labels liveStreamMeetingLink and bookabilityStatus differ from the property names and
     * JSON keys, so log searches need these spellings.
     */
    override fun toString(): String {
        return "ClassInstanceModuleData(classInstanceId=$classInstanceId, contentFormats=$contentFormats," +
                " liveStreamMeetingLink=$livestreamMeetingLink, programType=$programType, bookabilityStatus=$bookableStatus," +
                " waitlisting=$waitlisting, name=$name, date=$date, startTime=$startTime, durationInMinutes=$durationInMinutes," +
                " location=$location, staff=$staff)"
    }


}
