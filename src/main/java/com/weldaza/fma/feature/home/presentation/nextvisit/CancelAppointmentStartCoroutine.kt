/*
 * Matches the action type of Flow.onStart. It posts true to the view model's in-progress flag and
 * emits nothing to the collector.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import kotlinx.coroutines.flow.FlowCollector
import com.weldaza.fma.coalesce.Resource

internal class CancelAppointmentStartCoroutine(
    private val viewModel: NextVisitViewModel,
    private val isLateCancellation: Boolean
) : suspend (FlowCollector<Resource<Boolean>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<Boolean>>) {
        viewModel.inProgress.postValue(true)
    }
}
