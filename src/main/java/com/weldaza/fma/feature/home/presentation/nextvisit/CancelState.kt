/*
 * Cancel flow states relayed to the home view: idle, awaiting confirmation, or failed.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

sealed class CancelState {
    object Idle : CancelState()
    data class Requested(val isLate: Boolean) : CancelState()
    data class Error(val error: Throwable) : CancelState()
}
