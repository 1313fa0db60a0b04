/*
 * Handles the result of an appointment cancel call. On success or failure it reports the outcome
 * to the view model, logs an analytics event keyed by the instance id and the late-cancel flag,
 * and posts a new cancel state. Any other Resource subtype falls to the empty branch, which
 * reports, logs and posts nothing.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.analytics.Analytics
import common.analytics.event.result.CancelOutcome

internal class CancelAppointmentCoroutine(
    private val state: NextVisitState,
    private val viewModel: NextVisitViewModel,
    private val isLateCancellation: Boolean
) : suspend (Resource<Boolean>) -> Unit {
    override suspend fun invoke(cancelResource: Resource<Boolean>) {
        when (cancelResource) {
            is Resource.CallSuccess -> {
                viewModel.reportAppointmentCancel(isLateCancellation, CancelOutcome.success())

                Analytics.getInstance().logEvent("AddOrUpdateAppointmentsCancel", mapOf(
                    "appointmentID" to state.instanceId.toString(),
                    "isLateCancel" to isLateCancellation.toString()
                ))

                // postValue can be called from any thread, unlike setting value directly.
                viewModel.cancelResult.postValue(CancelState.Idle)
            }
            is Resource.CallFailure -> {

                viewModel.reportAppointmentCancel(isLateCancellation, CancelOutcome.failure())

                // The failure event carries the error message as well. If that message is null,
                // toString turns it into the text "null".
                Analytics.getInstance().logEvent("AddOrUpdateAppointmentsCancel", mapOf(
                    "appointmentID" to state.instanceId.toString(),
                    "isLateCancel" to isLateCancellation.toString(),
                    "errorMessage" to cancelResource.error.message.toString()
                ))

                viewModel.cancelResult.postValue(CancelState.Error(cancelResource.error))
            }
            else -> {}
        }
    }
}
