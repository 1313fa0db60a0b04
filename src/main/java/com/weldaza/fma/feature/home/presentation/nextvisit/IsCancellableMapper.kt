/*
 * Treats every cancellation state except NOT_CANCELLABLE as cancellable, so any other
 * CancellationPolicy value yields true.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.arch.core.util.Function
import com.weldaza.fma.feature.home.presentation.CancellationPolicy
import com.weldaza.fma.feature.home.presentation.NextVisitState

class IsCancellableMapper : Function<NextVisitState, Boolean> {
    override fun apply(nextVisitState: NextVisitState): Boolean {
        return nextVisitState.cancellationState != CancellationPolicy.NOT_CANCELLABLE
    }
}
