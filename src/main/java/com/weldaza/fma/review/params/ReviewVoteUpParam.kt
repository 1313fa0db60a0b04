/*
 * Holds the id of the review that a vote-up request targets.
 */
package com.weldaza.fma.review.params

data class ReviewVoteUpParam(val reviewId: Long)
