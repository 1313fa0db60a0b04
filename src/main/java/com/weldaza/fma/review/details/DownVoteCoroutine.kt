/*
 * Sends a down-vote for the review the view model currently holds, as a suspend block whose scope
 * argument goes unused. The request runs inside SafeRequestExecutor. On success the relation is
 * set to a down-vote and the review is reloaded. On failure a ReviewDown event carries the error.
 */
package com.weldaza.fma.review.details

import com.weldaza.fma.schedule.ReviewFilter
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.coalesce.SafeRequestExecutor
import com.weldaza.fma.review.params.ReviewVoteDownParam
import kotlinx.coroutines.CoroutineScope

/** Down-votes the review shown by [viewModel] and reloads it on success. */
internal class DownVoteCoroutine(
    private val viewModel: ReviewDetailsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        SafeRequestExecutor.execute {
            // With no review loaded yet, the block throws before any request is sent.
            val id = viewModel.ratingLiveData.value?.id ?: throw IllegalArgumentException()
            viewModel.reviewVoteDown.execute(param = ReviewVoteDownParam(id))
        }.also { result ->
            when (result) {
                is Resource.CallSuccess -> {
                    viewModel.relationLiveData.postValue(ReviewFilter.DownVote)
                    // The relation is posted before the reload so observers see the vote state
                    // first.
                    viewModel.refreshRating()
                }
                is Resource.CallFailure -> {
                    viewModel.mutableRelationEvents.postValue(ReviewResult.ReviewDown(error = result.error))
                }
            }
        }
    }
}
