package com.weldaza.fma.feature.reviews.domain.usecase

import com.weldaza.fma.schedule.Review
import com.weldaza.fma.schedule.api.ReviewApi

/** The reviews of the classes of a class schedule. */
class GetClassReviewsUseCase(private val api: ReviewApi) {
    /**
     * Passes the schedule id to the API unchanged.
     */
    suspend operator fun invoke(classScheduleId: Long): List<Review> = api.classReviews(classScheduleId)
}
