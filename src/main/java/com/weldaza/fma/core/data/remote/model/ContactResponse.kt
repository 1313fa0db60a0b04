package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The studio's contact info, and the gym's profile, as the engage API returns them. */
data class ContactResponse(
    @SerializedName(value = "contact")
    val contact: Contact?,
    @SerializedName(value = "data")
    val data: Data? = null,
    @SerializedName(value = "user_profile")
    val userProfile: UserProfile? = null
) : Serializable {
    /**
     * Keeps only the id. It is Serializable so the whole response can be passed along.
     */
    data class Data(@SerializedName("id") val id: String?) : Serializable
}
