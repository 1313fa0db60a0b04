/*
 * Describes one video as read from JSON: its id, image and video addresses, difficulty, title,
 * instructor, category and length in seconds.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Only description and videoUrl default to null, so Kotlin callers may leave out just those two.
 */
data class VideoModuleData(
    @SerializedName("videoId") val videoId: String?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("difficulty") val difficulty: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("instructorName") val instructorName: String?,
    @SerializedName("categoryName") val categoryName: String?,
    @SerializedName("durationInSeconds") val durationInSeconds: Long?,
    @SerializedName("description") val description: String? = null,
    @SerializedName("videoUrl") val videoUrl: String? = null
)
