package com.weldaza.fma.feature.reviews.domain.usecase

import com.mindbodyonline.data.services.session.store.SessionStore
import com.weldaza.fma.review.params.GetUserRelationToReviewParam
import com.weldaza.fma.schedule.ReviewFilter
import com.weldaza.fma.schedule.api.ReviewApi

/** Whether the signed-in user wrote the review, voted it helpful or not, or neither. */
class GetUserRelationToReviewUseCase(private val api: ReviewApi) {
    /**
     * Asked for the current session's user, so a different signed-in user can get a different
     * answer for the same review.
     */
    suspend operator fun invoke(param: GetUserRelationToReviewParam): ReviewFilter =
        api.relation(param.reviewId, SessionStore.getCurrent().id)
}
