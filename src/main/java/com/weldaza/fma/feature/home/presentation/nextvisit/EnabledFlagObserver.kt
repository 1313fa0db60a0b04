/*
 * Records each enabled flag in a shared reference, then recomputes the label id and sets it on the
 * mediator.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicReference

internal class EnabledFlagObserver(
    private val liveData: MediatorLiveData<Int>,
    private val flag: AtomicReference<Boolean?>,
    private val labelLambda: PrimaryActionLabelLambda
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // This is set first so that labelLambda reads the new flag.
        flag.set(value)
        liveData.value = labelLambda()
    }

}
