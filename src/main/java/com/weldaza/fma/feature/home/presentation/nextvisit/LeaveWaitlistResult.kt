/*
 * States of a leave-waitlist request for the view; Error carries the cause.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

sealed class LeaveWaitlistResult {
    object Idle : LeaveWaitlistResult()
    object Loading : LeaveWaitlistResult()
    data class Error(val error : Throwable) : LeaveWaitlistResult()
}
