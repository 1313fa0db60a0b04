package com.weldaza.fma.feature.home.domain.usecase

import com.mindbodyonline.data.services.session.store.SessionStore
import com.mindbodyonline.domain.VisitCancelStatus
import com.weldaza.fma.feature.book.domain.usecase.request.CheckInRequest
import com.weldaza.fma.feature.home.data.HomeApi
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.ReservationType
import com.weldaza.fma.schedule.api.VisitCancelApi
import com.weldaza.fma.storage.CredentialsManager
import java.io.IOException

/** Checks the signed-in client in to their visit; the service refuses outside the visit's check-in window. */
class CheckInUseCase(private val api: HomeApi) {
    suspend operator fun invoke(request: CheckInRequest): Boolean {
        // A refusal comes back from HomeApi as an IOException carrying the service's message, so
        // true means the check-in went through.
        api.checkIn(request.siteId, request.visitId, SessionStore.getCurrent().id)
        return true
    }
}

/** Cancels the signed-in client's class or appointment; true when it was cancelled late. */
class CancelVisitUseCase(
    private val classes: VisitCancelApi,
    private val api: HomeApi,
    private val credentialsManager: CredentialsManager,
    private val notCancellable: String
) {
    suspend operator fun invoke(state: NextVisitState): Boolean {
        val userId = SessionStore.getCurrent().id
        // Appointments are cancelled through the home service, and classes through the visit
        // cancel API at the chosen location.
        val answer = if (state.visitType == ReservationType.APPOINTMENT) api.cancelAppointment(state.visitId, userId)
        else classes.cancelVisit(userId, credentialsManager.locationId.toString(), state.visitId)
        // The answer is compared with enum ordinals, so the order of the VisitCancelStatus
        // constants must match the numbers the service sends.
        if (answer.isCancellable == VisitCancelStatus.NOT_CANCELLABLE.ordinal) throw IOException(notCancellable)
        return answer.isCancellable == VisitCancelStatus.LATE_CANCELLABLE.ordinal
    }
}

/** Takes the signed-in client off a class's waitlist. */
class LeaveWaitlistUseCase(private val api: HomeApi) {
    suspend operator fun invoke(waitlistId: Long): Boolean {
        // The waitlist id goes in the visit id slot of the leave path.
        api.leaveWaitlist(waitlistId, SessionStore.getCurrent().id)
        return true
    }
}

/** The signed-in client's review of their visit. */
class ReviewVisitUseCase(private val api: HomeApi) {
    suspend operator fun invoke(visitId: Long, score: Int, text: String) {
        api.review(visitId, SessionStore.getCurrent().id, score, text)
    }
}
