/*
 * Sends a not-helpful vote for the current session's user id. The API result is dropped, and any
 * exception reaches the caller.
 */
package com.weldaza.fma.feature.reviews.domain.usecase

import com.mindbodyonline.data.services.session.store.SessionStore
import com.weldaza.fma.review.params.ReviewVoteDownParam
import com.weldaza.fma.schedule.api.ReviewApi

/** The signed-in user finds the review not helpful. */
class ReviewDownVoteUseCase(private val api: ReviewApi) {
    suspend fun execute(param: ReviewVoteDownParam) {
        api.vote(param.reviewId, SessionStore.getCurrent().id, helpful = false)
    }
}
