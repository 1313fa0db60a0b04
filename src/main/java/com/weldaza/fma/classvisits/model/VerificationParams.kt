/*
 * Holds an email and subscriber id that Gson serializes under those keys.
 */
package com.weldaza.fma.classvisits.model

import com.google.gson.annotations.SerializedName

data class VerificationParams(
    @SerializedName("email") private val email: String,
    @SerializedName("subscriberId") private val subscriberId: Long,
)
