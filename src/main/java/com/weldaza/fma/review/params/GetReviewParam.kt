/*
 * Wraps the review id as the single input for fetching a review.
 */
package com.weldaza.fma.review.params

data class GetReviewParam(val reviewId: Long)
