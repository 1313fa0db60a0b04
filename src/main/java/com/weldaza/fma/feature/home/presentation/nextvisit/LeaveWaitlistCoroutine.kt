/*
 * Handles each leave-waitlist result. It sets the status, tracks the outcome and posts the result
 * to the view model.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import com.weldaza.fma.analytics.Analytics
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.feature.home.presentation.NextVisitState
import common.tracking.operation.status.OperationStatus

/**
 * Handles each result of the leave-waitlist request: tracks it and posts it to the view model.
 */
internal class LeaveWaitlistCoroutine(private val waitlistId: Long, private val state: NextVisitState, private val viewModel: NextVisitViewModel) : suspend (Resource<Boolean>) -> Unit {

    /**
     * Resource values other than a success or a failure are ignored. Nothing is posted for them
     * and the status is left as it was.
     */
    override suspend fun invoke(value: Resource<Boolean>) {
        if (value is Resource.CallSuccess) {
            viewModel.waitlistStatus = OperationStatus.success()
            // The waitlist id is used only for tracking.
            Analytics.getInstance().trackEvent("RemoveWaitlist", mapOf("classID" to state.instanceId.toString(), "waitlistEntryID" to waitlistId.toString()))
            // Success posts Idle rather than a success value.
            viewModel.leaveWaitlistResult.postValue(LeaveWaitlistResult.Idle)
        } else if (value is Resource.CallFailure) {
            viewModel.waitlistStatus = OperationStatus.failure()
            // The failure event adds the error message to the same keys sent on success.
            Analytics.getInstance().trackEvent("RemoveWaitlist", mapOf("classID" to state.instanceId.toString(), "waitlistEntryID" to waitlistId.toString(), "errorMessage" to value.error.message.toString()))
            viewModel.leaveWaitlistResult.postValue(LeaveWaitlistResult.Error(value.error))
        }
    }
}
