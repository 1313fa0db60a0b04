/*
 * Derives two flags from each visit state, one for a class visit and one for live-stream content,
 * and stores them in shared references. It then recomputes the label id on the mediator.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.ReservationType
import com.weldaza.fma.schedule.ContentFormat
import java.util.concurrent.atomic.AtomicReference

internal class CombinedStateObserver(
    private val liveData: MediatorLiveData<Int>,
    private val isClassVisit: AtomicReference<Boolean?>,
    private val isLiveStream: AtomicReference<Boolean?>,
    private val labelLambda: PrimaryActionLabelLambda
) : Observer<NextVisitState> {
    override fun onChanged(value: NextVisitState) {
        // Both flags are written before labelLambda runs, so it sees the pair for this same state.
        isClassVisit.set(value.visitType == ReservationType.CLASS)
        isLiveStream.set(value.contentFormat is ContentFormat.LiveStream)
        liveData.value = labelLambda()
    }

}
