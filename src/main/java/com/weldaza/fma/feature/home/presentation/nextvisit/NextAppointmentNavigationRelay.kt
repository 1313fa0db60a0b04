/*
 * Sends each observed NavigationEvent to HomeViewModel's visitNavigationRelay, shared with
 * NextClassNavigationRelay, while ClassNavigationRelay uses a separate LiveData.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.lifecycle.Observer
import com.weldaza.fma.schedule.LastVisit

internal class NextAppointmentNavigationRelay(lastVisit: LastVisit, private val owner: HomeViewModel, items: ArrayList<*>) : Observer<NavigationEvent> {
    override fun onChanged(value: NavigationEvent?) = owner.visitNavigationRelay.postValue(value)
}
