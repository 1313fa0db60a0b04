package com.weldaza.fma.review.details

import com.weldaza.fma.schedule.ReviewFilter
import com.weldaza.fma.core.result.CallResult
import com.weldaza.fma.coalesce.SafeRequestExecutor
import com.weldaza.fma.review.params.ReviewVoteUpParam
import kotlinx.coroutines.CoroutineScope

/** Up-votes the review shown by [viewModel] and reloads it on success. */
internal class UpVoteCoroutine(
    private val viewModel: ReviewDetailsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        SafeRequestExecutor.execute {
            val id = viewModel.ratingLiveData.value?.id ?: return@execute null
            viewModel.voteUpUseCase.execute(param = ReviewVoteUpParam(id))
        }.also { result ->
            when (result) {
                is CallResult.CallSuccess -> {
                    viewModel.relationLiveData.postValue(ReviewFilter.UpVote)
                    viewModel.refreshRating()
                }
                is CallResult.CallFailure -> {
                    viewModel.mutableRelationEvents.postValue(ReviewDetailsEvent.ReviewUpError(error = result.error))
                }
            }
        }
    }
}
