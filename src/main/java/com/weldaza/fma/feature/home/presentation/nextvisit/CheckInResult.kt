/*
 * Check-in outcome relayed to the home view: Empty, or the failure.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

sealed class CheckInResult {
    object Empty : CheckInResult()
    data class Error(val error: Throwable) : CheckInResult()
}
