package com.weldaza.fma.schedule

import com.weldaza.fma.core.schedule.ClassInstance

/**
 * A module of the home tab, as the home modules service gives it for the signed-in client (or for nobody): the
 * studio's message, the next visit or none, the last visit and its review, new videos ([com.weldaza.fma.core.schedule.HomeItem]
 * adds the upcoming classes).
 */
abstract class LastVisit {
    /**
     * Abstract, not sealed, so a when over the modules needs an else branch.
     */
    data class Entry(val title: String, val subtitle: String) : LastVisit()

    data class UpcomingClass(
        val visitId: Long,
        val details: ClassInstance,
        val visitState: VisitState,
        val cancellationState: CancellationState
    ) : LastVisit()

    data class UpcomingAppointment(
        val visitId: Long,
        val item: ClassInstance,
        val programState: ProgramState,
        val cancellationState: CancellationState
    ) : LastVisit()

    /**
     * Stands for the next-visit module when there is no visit, in place of a null.
     */
    object NoUpcomingVisit : LastVisit()

    /**
     * The review is null when the visit has none.
     */
    data class Class(val visitId: Long, val details: ClassInstance, val review: VisitReview?) : LastVisit()

    data class Appointment(val visitId: Long, val item: ClassInstance, val review: VisitReview?) : LastVisit()

    data class VideoResult(val videos: List<VideoVisit>) : LastVisit()

    /** The client's review of a visit. */
    data class VisitReview(val id: Long, val rating: Int, val body: String?)
}

/** Whether a visit can still be cancelled, and so whether cancelling counts as late. */
sealed class CancellationState {
    object Early : CancellationState()
    object Late : CancellationState()
    object NotCancellable : CancellationState()
}

/** The client's place in a class: booked, on its waitlist, checked in or cancelled. */
sealed class VisitState {
    object Open : VisitState()
    object Cancelled : VisitState()
    object CheckedIn : VisitState()
    /**
     * Carries the waitlist entry's id and the client's position on the list.
     */
    data class Waitlisted(val waitlistId: Long, val waitlistPosition: Int) : VisitState()
}

/** The state of a booked appointment. */
sealed class ProgramState {
    object Open : ProgramState()
    object Full : ProgramState()
    object Requested : ProgramState()
}
