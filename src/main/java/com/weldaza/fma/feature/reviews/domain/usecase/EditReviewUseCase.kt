package com.weldaza.fma.feature.reviews.domain.usecase

import com.mindbodyonline.data.services.session.store.SessionStore
import com.weldaza.fma.schedule.Review
import com.weldaza.fma.schedule.api.ReviewApi

/** The signed-in user, the review's author, gives it a new text. */
class EditReviewUseCase(private val api: ReviewApi) {
    /**
     * The editor's id comes from the current session, never from the caller.
     */
    suspend operator fun invoke(reviewId: Long, text: String): Review = api.edit(reviewId, SessionStore.getCurrent().id, text)
}
