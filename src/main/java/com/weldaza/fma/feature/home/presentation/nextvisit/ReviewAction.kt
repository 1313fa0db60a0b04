/*
 * Either starts a review for a class item or edits an existing review.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import com.weldaza.fma.schedule.ClassItem
import com.weldaza.fma.schedule.Review

sealed class ReviewAction {
    data class NewReview(val visit: ClassItem) : ReviewAction()
    data class EditReview(val review: Review) : ReviewAction()
}
