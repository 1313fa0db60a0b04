/*
 * Fetches one review by the param's id; the API's nullable result is returned as is.
 */
package com.weldaza.fma.feature.reviews.domain.usecase

import com.weldaza.fma.review.params.GetReviewParam
import com.weldaza.fma.schedule.Review
import com.weldaza.fma.schedule.api.ReviewApi

/** A review as it stands now. */
class GetReviewUseCase(private val api: ReviewApi) {
    suspend operator fun invoke(param: GetReviewParam): Review? = api.review(param.reviewId)
}
