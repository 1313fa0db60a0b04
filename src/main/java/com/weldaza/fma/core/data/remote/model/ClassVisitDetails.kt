/*
 * Describes a class from a visit's point of view, parsed by Gson from payloads that may spell keys
 * in PascalCase or camelCase. Each property declares the PascalCase form as its primary name and
 * the camelCase form as an alternate, so either spelling fills the same field, and serialization
 * writes the PascalCase one. The format helpers read contentFormats. equals and hashCode cover all
 * eighteen properties, so parsed copies compare by content.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

class ClassVisitDetails {

    /**
     * When neither spelling of a key appears, the property stays null, so callers must handle null
     * for every field, booleans included.
     */
    @SerializedName(value = "AverageReviewRating", alternate = ["averageReviewRating"])
    var averageReviewRating: Float? = null
        private set

    @SerializedName(value = "Capacity", alternate = ["capacity"])
    var capacity: Int? = null
        private set

    @SerializedName(value = "Category", alternate = ["category"])
    var category: Category? = null
        private set

    @SerializedName(value = "ClassDescriptionId", alternate = ["classDescriptionId"])
    var classDescriptionId: Int? = null
        private set

    @SerializedName(value = "HasSubstituteStaff", alternate = ["hasSubstituteStaff"])
    var hasSubstituteStaff: Boolean? = null
        private set

    @SerializedName(value = "ClassId", alternate = ["classId"])
    var classId: Long? = null
        private set

    @SerializedName(value = "ClassImageUrl", alternate = ["classImageUrl"])
    var classImageUrl: String? = null
        private set

    @SerializedName(value = "ClassInstanceId", alternate = ["classInstanceId"])
    var classInstanceId: Long? = null
        private set

    @SerializedName(value = "NumberRegistered", alternate = ["numberRegistered"])
    var numberRegistered: Int? = null
        private set

    @SerializedName(value = "PrerequisiteNotes", alternate = ["prerequisiteNotes"])
    var prerequisiteNotes: String? = null
        private set

    /**
     * Only the exact key cancellabilityStatus is accepted, so a PascalCase CancellabilityStatus
     * would leave this field null.
     */
    @SerializedName("cancellabilityStatus")
    var cancellabilityStatus: String? = null
        private set

    @SerializedName(value = "Room", alternate = ["room"])
    var room: Room? = null
        private set

    @SerializedName(value = "SignedIn", alternate = ["signedIn"])
    var signedIn: Boolean? = null
        private set

    @SerializedName(value = "Subcategory", alternate = ["subcategory"])
    var subcategory: Category? = null
        private set

    @SerializedName(value = "TotalReviews", alternate = ["totalReviews"])
    var totalReviews: Int? = null
        private set

    @SerializedName(value = "Waitlisting", alternate = ["waitlisting"])
    var waitlisting: PairRemote? = null
        private set

    /**
     * This is the same PascalCase and camelCase pair as the other properties, with the two
     * arguments simply written in the opposite order.
     */
    @SerializedName(alternate = ["contentFormats"], value = "ContentFormats")
    var contentFormats: List<String>? = null
        private set

    @SerializedName(alternate = ["livestreamMeetingLink"], value = "LivestreamMeetingLink")
    var livestreamMeetingLink: String? = null
        private set

    /**
     * Each helper is an exact, case-sensitive match on one format string, and a null list yields
     * false. The formats are not exclusive: for ["InPerson", "Livestream:Other"], isInPerson and
     * isLivestreamOther both return true while isLivestreamMindbody returns false.
     */
    fun isInPerson() = contentFormats?.contains("InPerson") ?: false

    fun isLivestreamMindbody() = contentFormats?.contains("Livestream:Mindbody") ?: false

    fun isLivestreamOther() = contentFormats?.contains("Livestream:Other") ?: false

    /**
     * All eighteen properties must match. averageReviewRating uses the boxed comparison so that it
     * agrees with hashCode, which also hashes the boxed Float.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassVisitDetails) return false

        // boxed comparison, so NaN and signed zeros compare like Float.equals
        if ((averageReviewRating as Any?) != (other.averageReviewRating as Any?)) return false
        if (capacity != other.capacity) return false
        if (category != other.category) return false
        if (classDescriptionId != other.classDescriptionId) return false
        if (hasSubstituteStaff != other.hasSubstituteStaff) return false
        if (classId != other.classId) return false
        if (classImageUrl != other.classImageUrl) return false
        if (classInstanceId != other.classInstanceId) return false
        if (numberRegistered != other.numberRegistered) return false
        if (prerequisiteNotes != other.prerequisiteNotes) return false
        if (cancellabilityStatus != other.cancellabilityStatus) return false
        if (room != other.room) return false
        if (signedIn != other.signedIn) return false
        if (subcategory != other.subcategory) return false
        if (totalReviews != other.totalReviews) return false
        if (waitlisting != other.waitlisting) return false
        if (contentFormats != other.contentFormats) return false
        if (livestreamMeetingLink != other.livestreamMeetingLink) return false

        return true
    }

    /**
     * Nullable Int fields add their value directly, which equals Int.hashCode, and null maps to 0.
     * averageReviewRating uses the nullable hashCode extension, which gives 0 for null and the
     * boxed Float hash otherwise, matching equals. For example, an object whose only set field is
     * capacity = 20 hashes to 20 times 31 to the sixteenth power, wrapped to 32 bits.
     */
    override fun hashCode(): Int {
        var result = averageReviewRating.hashCode()
        result = 31 * result + (capacity ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (classDescriptionId ?: 0)
        result = 31 * result + (hasSubstituteStaff?.hashCode() ?: 0)
        result = 31 * result + (classId?.hashCode() ?: 0)
        result = 31 * result + (classImageUrl?.hashCode() ?: 0)
        result = 31 * result + (classInstanceId?.hashCode() ?: 0)
        result = 31 * result + (numberRegistered ?: 0)
        result = 31 * result + (prerequisiteNotes?.hashCode() ?: 0)
        result = 31 * result + (cancellabilityStatus?.hashCode() ?: 0)
        result = 31 * result + (room?.hashCode() ?: 0)
        result = 31 * result + (signedIn?.hashCode() ?: 0)
        result = 31 * result + (subcategory?.hashCode() ?: 0)
        result = 31 * result + (totalReviews ?: 0)
        result = 31 * result + (waitlisting?.hashCode() ?: 0)
        result = 31 * result + (contentFormats?.hashCode() ?: 0)
        result = 31 * result + (livestreamMeetingLink?.hashCode() ?: 0)
        return result
    }

    /**
     * Labels follow the property names except liveStreamMeetingLink, whose capital S differs from
     * both the property and the JSON keys.
     */
    override fun toString(): String {
        return "ClassVisitDetails(" +
                "averageReviewRating=$averageReviewRating, " +
                "capacity=$capacity, " +
                "category=$category, " +
                "classDescriptionId=$classDescriptionId, " +
                "hasSubstituteStaff=$hasSubstituteStaff, " +
                "classId=$classId, classImageUrl=$classImageUrl, " +
                "classInstanceId=$classInstanceId, " +
                "numberRegistered=$numberRegistered, " +
                "prerequisiteNotes=$prerequisiteNotes, " +
                "cancellabilityStatus=$cancellabilityStatus, " +
                "room=$room, " +
                "signedIn=$signedIn, " +
                "subcategory=$subcategory, " +
                "totalReviews=$totalReviews, " +
                "waitlisting=$waitlisting, " +
                "contentFormats=$contentFormats, " +
                "liveStreamMeetingLink=$livestreamMeetingLink)"
    }


}
