/*
 * Sends a helpful vote for the current session's user id; as with the down vote, any exception
 * from the API reaches the caller.
 */
package com.weldaza.fma.feature.reviews.domain.usecase

import com.mindbodyonline.data.services.session.store.SessionStore
import com.weldaza.fma.review.params.ReviewVoteUpParam
import com.weldaza.fma.schedule.api.ReviewApi

/** The signed-in user finds the review helpful. */
class ReviewUpVoteUseCase(private val api: ReviewApi) {
    suspend fun execute(param: ReviewVoteUpParam) {
        api.vote(param.reviewId, SessionStore.getCurrent().id, helpful = true)
    }
}
