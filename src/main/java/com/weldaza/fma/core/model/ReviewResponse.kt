package com.weldaza.fma.core.model

import java.util.Date

/** The studio's answer to a review, when it gave one. */
sealed class ReviewResponse {
    /**
     * Details is not a ReviewResponse itself; it is Responded's payload.
     */
    data class Details(val text: String, val date: Date)

    data class Responded(val details: Details) : ReviewResponse()

    object NotResponded : ReviewResponse()
}
