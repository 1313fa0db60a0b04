/*
 * Maps ProgramState to EnrollmentStatus: Open becomes Available, Full stays Full, and every other
 * state becomes Pending.
 */
package com.weldaza.fma.feature.home.presentation.mapping

import com.weldaza.fma.schedule.ProgramState
import com.weldaza.fma.feature.home.presentation.EnrollmentStatus

fun ProgramState.toPresentation(): EnrollmentStatus = when (this) {
    is ProgramState.Open -> EnrollmentStatus.Available
    is ProgramState.Full -> EnrollmentStatus.Full
    else -> EnrollmentStatus.Pending
}
