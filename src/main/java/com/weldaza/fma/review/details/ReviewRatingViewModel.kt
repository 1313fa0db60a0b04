/*
 * Holds one Review and exposes its display fields as derived LiveData. setRating posts the review
 * into a private source. Each public value is a Transformations.map over that source through its
 * own Function mapper, so every field recomputes when a new review arrives. The mappers run only
 * while their derived LiveData has an active observer.
 */
package com.weldaza.fma.review.details

import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.weldaza.fma.schedule.Review
import com.weldaza.fma.feature.profile.presentation.formatter.format
import com.weldaza.fma.feature.profile.presentation.formatter.formatDate
import com.weldaza.fma.feature.profile.presentation.formatter.formatDateTime

class ReviewRatingViewModel : ViewModel() {

    /**
     * This is private and mutable, so setRating is the only way in, and no mapped value emits
     * until it has been called.
     */
    private val ratingLiveData = MutableLiveData<Review>()

    val score = Transformations.map(ratingLiveData, RatingScoreMapper())
    val formattedDate = Transformations.map(ratingLiveData, ReviewDateMapper())
    val comment = Transformations.map(ratingLiveData, ReviewCommentMapper())
    val nonEmptyText = Transformations.map(ratingLiveData, NonEmptyTextMapper())
    val formattedDateTime = Transformations.map(ratingLiveData, ReviewDateTimeMapper())
    val reviewAuthor = Transformations.map(ratingLiveData, ReviewAuthorMapper())

    fun setRating(rating: Review) {
        // postValue may be called off the main thread. If several reviews are posted before
        // dispatch, only the last one reaches the mappers.
        ratingLiveData.postValue(rating)
    }

    private class RatingScoreMapper : Function<Review, Int> {
        override fun apply(input: Review): Int {
            // score is the only field mapped to a non-null Int; the others may be null.
            return input.score
        }
    }

    private class ReviewDateMapper : Function<Review, String?> {
        override fun apply(input: Review): String? {
            return input.date.formatDate()
        }
    }

    private class ReviewCommentMapper : Function<Review, String?> {
        override fun apply(input: Review): String? {
            return input.comment
        }
    }

    // Empty text is published as null
    private class NonEmptyTextMapper : Function<Review, String?> {
        override fun apply(input: Review): String? =
            input.text.format().takeIf { it.isNotEmpty() }
    }

    private class ReviewDateTimeMapper : Function<Review, String?> {
        override fun apply(input: Review): String? {
            return input.date.formatDateTime()
        }
    }

    private class ReviewAuthorMapper : Function<Review, String?> {
        override fun apply(input: Review): String? {
            return input.author
        }
    }
}
