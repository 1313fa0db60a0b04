/*
 * Maps a visit state to its waitlist position. The safe cast yields null for any enrollment state
 * that isn't Waitlisted, so the result is null in those cases.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.arch.core.util.Function
import com.weldaza.fma.feature.home.presentation.EnrollmentStatus
import com.weldaza.fma.feature.home.presentation.NextVisitState

class ExtractWaitlistPositionMapper : Function<NextVisitState, Int?> {
    override fun apply(nextVisitState: NextVisitState): Int? {
        val waitlistedState =
            nextVisitState.enrollmentState as? EnrollmentStatus.Waitlisted
        return waitlistedState?.waitlistPosition
    }
}
