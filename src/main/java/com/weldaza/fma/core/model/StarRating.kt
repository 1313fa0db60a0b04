package com.weldaza.fma.core.model

import com.weldaza.fma.schedule.Review

/** A review's score as stars: [filled] of [MAX] stars are filled. */
data class StarRating(val filled: Int) {
    override fun toString(): String = "★".repeat(filled) + "☆".repeat(MAX - filled)

    companion object {
        const val MAX = 5

        // Clamped to 0..MAX: a score of 7 gives ★★★★★ and -1 gives ☆☆☆☆☆.
        fun fromReview(review: Review) = StarRating(review.score.coerceIn(0, MAX))
    }
}
