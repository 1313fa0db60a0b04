/*
 * Turns a schedule-layer cancellation state into the presentation enum used by the home screen.
 */
package com.weldaza.fma.feature.home.presentation.mapping

import com.weldaza.fma.schedule.CancellationState
import com.weldaza.fma.feature.home.presentation.CancellationPolicy

/**
 * Early, Late and NotCancellable map one-to-one; any other state falls through to UNKNOWN.
 */
fun CancellationState.toPresentation(): CancellationPolicy =
    when (this) {
        is CancellationState.Early -> CancellationPolicy.EARLY_CANCELLABLE
        is CancellationState.Late -> CancellationPolicy.LATE_CANCELLABLE
        is CancellationState.NotCancellable -> CancellationPolicy.NOT_CANCELLABLE
        else -> CancellationPolicy.UNKNOWN
    }
