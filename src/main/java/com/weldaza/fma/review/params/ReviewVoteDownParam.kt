/*
 * Holds the id of the review that a vote-down request targets.
 */
package com.weldaza.fma.review.params

data class ReviewVoteDownParam(val reviewId: Long)
