/*
 * Lists four cancellation policy values, from UNKNOWN through NOT_CANCELLABLE, with no data
 * attached.
 */
package com.weldaza.fma.feature.home.presentation

enum class CancellationPolicy {
    UNKNOWN,
    EARLY_CANCELLABLE,
    LATE_CANCELLABLE,
    NOT_CANCELLABLE
}
