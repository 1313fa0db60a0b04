/*
 * Returns true only when the staff image URL is neither null nor empty. A blank but non-empty
 * string still counts.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.arch.core.util.Function
import com.weldaza.fma.feature.home.presentation.NextVisitState

class HasStaffImageMapper : Function<NextVisitState, Boolean> {
    override fun apply(nextVisitState: NextVisitState): Boolean {
        return !nextVisitState.staffImageUrl.isNullOrEmpty()
    }
}
