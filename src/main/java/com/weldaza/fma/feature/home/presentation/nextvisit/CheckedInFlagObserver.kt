package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicReference

/**
 * Observer that stores the "checked in with action" flag and
 * recomputes whether the class is checked in.
 */
internal class CheckedInFlagObserver(private val liveData: MediatorLiveData<Boolean>, private val checkedInWithAction: AtomicReference<Boolean?>, private val isClassCheckedIn: IsClassCheckedInLambda) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        // Store the flag before recomputing so the lambda sees this value alongside the class
        // flags.
        checkedInWithAction.set(value)
        liveData.setValue(isClassCheckedIn.invoke())
    }
}
