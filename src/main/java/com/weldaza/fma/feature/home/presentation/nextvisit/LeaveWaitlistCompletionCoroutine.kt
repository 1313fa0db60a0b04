/*
 * Clears the leave-waitlist flag at the end of a flow.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.feature.home.presentation.NextVisitState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Posts false to the view model's leave-waitlist flag.
 */
internal class LeaveWaitlistCompletionCoroutine(private val state: NextVisitState, private val viewModel: NextVisitViewModel) : suspend (FlowCollector<Resource<Boolean>>, Throwable?) -> Unit {

    /**
     * The signature fits Flow.onCompletion, where throwable is null on normal completion.
     */
    override suspend fun invoke(collector: FlowCollector<Resource<Boolean>>, throwable: Throwable?) {
        // The flag is cleared whatever throwable holds.
        viewModel.leavingWaitlist.postValue(false)
    }
}
