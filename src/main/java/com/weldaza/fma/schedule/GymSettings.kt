package com.weldaza.fma.schedule

/** What the selected gym's site offers in the app. */
data class GymSettings(val isBuyEnabled: Boolean, private val reviewsEnabled: Boolean = false) {
    /**
     * Reviews are off unless the constructor is given true.
     */
    fun isReviewEnabled() = reviewsEnabled
}
