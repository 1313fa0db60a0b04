/*
 * Runs the check-in use case for the visit held in the captured state and writes the outcome back
 * into the view model. Success sets a success status, tracks the event, marks the visit checked in
 * and posts an empty result. Failure sets a failure status, tracks the same event with the error
 * message and posts the error.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import com.weldaza.fma.analytics.Analytics
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.coalesce.SafeRequestExecutor
import com.weldaza.fma.feature.book.domain.usecase.request.CheckInRequest
import com.weldaza.fma.feature.home.presentation.NextVisitState
import common.tracking.operation.status.OperationStatus
import kotlinx.coroutines.CoroutineScope

/**
 * Executes the check-in request using [SafeRequestExecutor] and updates [NextVisitViewModel] state.
 */
internal class CheckInCoroutine(private val state: NextVisitState, private val viewModel: NextVisitViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The site id is sent as text, while the visit id is passed as it is.
        val response = SafeRequestExecutor.execute { viewModel.checkInUseCase.invoke(CheckInRequest(state.siteId.toString(), state.visitId)) }
        if (response is Resource.CallSuccess) {
            viewModel.checkInStatus = OperationStatus.success()
            Analytics.getInstance().trackEvent("SignInToClass", mapOf("classID" to state.instanceId.toString()))
            // postValue delivers on the main thread later, so observers do not see these values
            // during this call.
            viewModel.checkedIn.postValue(true)
            viewModel.checkInResult.postValue(CheckInResult.Empty)
        } else if (response is Resource.CallFailure) {
            viewModel.checkInStatus = OperationStatus.failure()
            Analytics.getInstance().trackEvent("SignInToClass", mapOf("classID" to state.instanceId.toString(), "errorMessage" to response.error.message.toString()))
            viewModel.checkInResult.postValue(CheckInResult.Error(response.error))
        }
        // The loading flag is cleared after both branches, and also for any response that is
        // neither a success nor a failure.
        viewModel.checkInLoading.postValue(false)
    }
}
