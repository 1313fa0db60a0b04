/*
 * Maps VisitState to EnrollmentStatus; Waitlisted carries its waitlist id and position across, and
 * any state not listed becomes Pending.
 */
package com.weldaza.fma.feature.home.presentation.mapping

import com.weldaza.fma.schedule.VisitState
import com.weldaza.fma.feature.home.presentation.EnrollmentStatus

fun VisitState.toPresentation(): EnrollmentStatus = when (this) {
    is VisitState.Open -> EnrollmentStatus.Available
    is VisitState.Cancelled -> EnrollmentStatus.Cancelled
    is VisitState.CheckedIn -> EnrollmentStatus.CheckedIn
    is VisitState.Waitlisted -> EnrollmentStatus.Waitlisted(
        this.waitlistId,
        this.waitlistPosition
    )
    else -> EnrollmentStatus.Pending
}
