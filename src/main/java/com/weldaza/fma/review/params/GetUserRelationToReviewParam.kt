/*
 * Carries the review id used to look up the user's relation to it.
 */
package com.weldaza.fma.review.params

data class GetUserRelationToReviewParam(val reviewId: Long)
