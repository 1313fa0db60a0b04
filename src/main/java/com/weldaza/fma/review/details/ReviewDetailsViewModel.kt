/*
 * Shows one review: rateReview stores it in ratingLiveData and, for a logged-in user, fetches the
 * user's relation to it into relationLiveData. The public fields below are mapped from these two
 * sources for display. Voting runs DownVoteCoroutine or UpVoteCoroutine, each given this view
 * model. refreshRating reloads the current review by id. Failures are posted to relationEvents as
 * ReviewResult, and edit or refresh notices go to events as ReviewState.
 */
package com.weldaza.fma.review.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.coalesce.MutableLiveValue
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.coalesce.SafeRequestExecutor
import com.weldaza.fma.feature.profile.domain.usecase.GetUserLoginStatusUseCase
import com.weldaza.fma.feature.reviews.domain.usecase.GetReviewUseCase
import com.weldaza.fma.feature.reviews.domain.usecase.GetUserRelationToReviewUseCase
import com.weldaza.fma.feature.reviews.domain.usecase.ReviewDownVoteUseCase
import com.weldaza.fma.feature.reviews.domain.usecase.ReviewUpVoteUseCase
import com.weldaza.fma.review.params.GetReviewParam
import com.weldaza.fma.review.params.GetUserRelationToReviewParam
import com.weldaza.fma.schedule.Review
import com.weldaza.fma.schedule.ReviewFilter
import com.weldaza.fma.core.model.ReviewResponse
import com.weldaza.fma.core.model.StarRating
import com.mindbodyonline.connect.utils.DateFormatUtils
import kotlinx.coroutines.launch

internal class ReviewDetailsViewModel(
    private val getUserLoginStatus: GetUserLoginStatusUseCase,
    internal val reviewVoteUp: ReviewUpVoteUseCase,
    internal val reviewVoteDown: ReviewDownVoteUseCase,
    private val getUserRelationToReview: GetUserRelationToReviewUseCase,
    private val getReview: GetReviewUseCase,
) : ViewModel() {

    /**
     * Every review-derived field below maps this source, so they emit nothing until rateReview
     * sets a review.
     */
    internal val ratingLiveData = MutableLiveData<Review>()
    internal val relationLiveData = MutableLiveData<ReviewFilter>()

    val ratingTracker = ReviewRatingViewModel()

    /**
     * The predicate drops leading and trailing spaces and control characters, e.g. "\t Great \n"
     * becomes "Great".
     */
    val trimmedText = ratingLiveData.map { it.text.trim { char -> char <= ' ' } }
    val formattedDate = ratingLiveData.map { DateFormatUtils.formatDate(it.date) }
    val ratingStars = ratingLiveData.map { StarRating.fromReview(it) }
    val ratingLikes = ratingLiveData.map { it.likes }
    val hasResponse = ratingLiveData.map { it.response is ReviewResponse.Responded }

    /**
     * Falls back to an empty string when there is no Responded response or its details or text is
     * null.
     */
    val responseText = ratingLiveData.map {
        (it.response as? ReviewResponse.Responded)?.details?.text ?: ""
    }
    val responseDate = ratingLiveData.map {
        (it.response as? ReviewResponse.Responded)?.details?.date?.let { date ->
            DateFormatUtils.formatDate(date)
        } ?: ""
    }

    val loading = MutableLiveData(false)
    /**
     * relationLiveData is only set for logged-in users, so for logged-out users these relation
     * fields never emit.
     */
    val canVote = relationLiveData.map { it != ReviewFilter.Author }
    val isAuthor = relationLiveData.map { it == ReviewFilter.Author }
    val isUpVoted = relationLiveData.map { it == ReviewFilter.UpVote }
    val isDownVoted = relationLiveData.map { it == ReviewFilter.DownVote }
    /**
     * Either vote shows the thanks string; Author or any other relation shows the helpful
     * question.
     */
    val helpfulQueryText = relationLiveData.map {
        when (it) {
            ReviewFilter.DownVote,
            ReviewFilter.UpVote -> R.string.feedback_thanks
            else -> R.string.rating_helpful_query
        }
    }

    private val mutableEvents = MutableLiveValue<ReviewState>()
    val events: LiveData<ReviewState> = mutableEvents

    internal val mutableRelationEvents = MutableLiveValue<ReviewResult>()
    val relationEvents: LiveData<ReviewResult> = mutableRelationEvents

    private fun fetchRelationToReview(rating: Review) {
        viewModelScope.launch {
            // loading is set before the request and cleared after either outcome.
            loading.postValue(true)
            when (
                val relation = SafeRequestExecutor.execute {
                    getUserRelationToReview(GetUserRelationToReviewParam(rating.id))
                }
            ) {
                is Resource.CallSuccess -> relationLiveData.postValue(relation.data)
                is Resource.CallFailure -> {
                    // Relation failures go to relationEvents, the same stream refreshRating uses
                    // for its failures.
                    mutableRelationEvents.postValue(ReviewResult.GetReviewRelations(relation.error))
                }
            }
            loading.postValue(false)
        }
    }

    fun voteDown() {
        // viewModelScope cancels the vote block when this view model is cleared.
        viewModelScope.launch(block = DownVoteCoroutine(this))
    }

    fun voteUp() {
        viewModelScope.launch(block = UpVoteCoroutine(this))
    }

    fun rateReview(rating: Review) {
        ratingTracker.setRating(rating)
        // setValue is synchronous, so rateReview must run on the main thread.
        ratingLiveData.value = rating

        // Logged-out users get no relation fetch.
        if (getUserLoginStatus.isUserLoggedIn()) {
            fetchRelationToReview(rating)
        }
    }

    fun dispatchEvent() {
        // Does nothing when no review has been set.
        ratingLiveData.value?.let { mutableEvents.postValue(ReviewState.ReviewEdit(it)) }
    }

    // Reloads the current review and publishes the fresh copy.
    internal suspend fun refreshRating() {
        val refreshed = SafeRequestExecutor.execute {
            // A missing current review and a null result from getReview both throw inside the
            // executed block, not before it.
            getReview(GetReviewParam(ratingLiveData.value?.id ?: throw IllegalArgumentException())) ?: throw IllegalArgumentException()
        }

        when (refreshed) {
            is Resource.CallFailure -> mutableRelationEvents.postValue(ReviewResult.RefreshRating(refreshed.error))
            is Resource.CallSuccess -> {
                val newRating = refreshed.data
                // Posting here updates every derived field, but the relation is not fetched again.
                ratingLiveData.postValue(newRating)
                mutableEvents.postValue(ReviewState.ReviewRefreshed(newRating))
            }
        }
    }
}
