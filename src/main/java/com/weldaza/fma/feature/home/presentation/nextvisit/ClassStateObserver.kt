/*
 * On each next-visit change, records whether the visit is a class and whether it is already
 * checked in. It then recomputes the checked-in result through the shared lambda.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.feature.home.presentation.EnrollmentStatus
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.ReservationType
import java.util.concurrent.atomic.AtomicReference

/**
 * Observer that tracks class-related state when the next visit changes.
 */
internal class ClassStateObserver(private val liveData: MediatorLiveData<Boolean>, private val isClass: AtomicReference<Boolean?>, private val alreadyCheckedIn: AtomicReference<Boolean?>, private val isClassCheckedIn: IsClassCheckedInLambda) : Observer<NextVisitState> {

    override fun onChanged(value: NextVisitState) {
        this.isClass.set(value.visitType == ReservationType.CLASS)
        // This is an equality check, so only the CheckedIn status counts.
        this.alreadyCheckedIn.set(value.enrollmentState == EnrollmentStatus.CheckedIn)
        // This runs after both references are set, so the lambda sees the new values.
        this.liveData.setValue(this.isClassCheckedIn.invoke())
    }
}
