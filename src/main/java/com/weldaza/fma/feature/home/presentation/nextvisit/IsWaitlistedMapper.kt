/*
 * Returns true only for a Waitlisted enrollment state. This is the same condition under which
 * ExtractWaitlistPositionMapper can return a non-null position.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.arch.core.util.Function
import com.weldaza.fma.feature.home.presentation.EnrollmentStatus
import com.weldaza.fma.feature.home.presentation.NextVisitState

class IsWaitlistedMapper : Function<NextVisitState, Boolean> {
    override fun apply(nextVisitState: NextVisitState): Boolean {
        return nextVisitState.enrollmentState is EnrollmentStatus.Waitlisted
    }
}
