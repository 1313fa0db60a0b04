/*
 * Forwards each VisitAction it observes to HomeViewModel's visitActionRelay; if several arrive
 * before the main thread runs, only the last is delivered.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.lifecycle.Observer
import com.weldaza.fma.schedule.LastVisit

internal class VisitActionRelay(lastVisit: LastVisit, private val owner: HomeViewModel, items: ArrayList<*>) : Observer<VisitAction> {
    override fun onChanged(value: VisitAction?) = owner.visitActionRelay.postValue(value)
}
