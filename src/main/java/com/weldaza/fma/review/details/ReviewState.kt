/*
 * Review screen states: two singletons without data, and two cases carrying a Review.
 */
package com.weldaza.fma.review.details

import com.weldaza.fma.schedule.Review

sealed class ReviewState {
    object ReviewIdle : ReviewState()
    object ReviewLoading : ReviewState()
    data class ReviewRefreshed(val rating: Review) : ReviewState()
    data class ReviewEdit(val rating: Review) : ReviewState()
}
