/*
 * Carries one visit review from JSON: its id, numeric rating and text body.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class VisitReviewModuleData(
    @SerializedName("reviewId") val reviewId: Long?,
    @SerializedName("rating") val rating: Int?,
    @SerializedName("body") val body: String?
)
