package com.weldaza.fma.schedule

/** A video of the studio's library as the home screen lists it. */
data class VideoVisit(
    val id: String,
    val title: String,
    val description: String,
    val videoUrl: String,
    val thumbnailUrl: String?,
    val categoryName: String,
    val duration: Long
)
