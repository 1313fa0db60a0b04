/*
 * Four result cases for review details, each holding only a Throwable and no success payload.
 */
package com.weldaza.fma.review.details

sealed class ReviewResult {
    data class GetReviewRelations(val error: Throwable) : ReviewResult()
    data class RefreshRating(val error: Throwable) : ReviewResult()
    data class ReviewDown(val error: Throwable) : ReviewResult()
    data class ReviewUp(val error: Throwable) : ReviewResult()
}
