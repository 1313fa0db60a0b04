/*
 * Matches the action type of Flow.catch. On any error it ignores the collector and the cause, and
 * only posts false to the view model's in-progress flag.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import kotlinx.coroutines.flow.FlowCollector
import com.weldaza.fma.coalesce.Resource

internal class CancelAppointmentErrorCoroutine(
    private val viewModel: NextVisitViewModel,
    private val isLateCancellation: Boolean
) : suspend (FlowCollector<Resource<Boolean>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<Boolean>>, cause: Throwable) {
        viewModel.inProgress.postValue(false)
    }
}
