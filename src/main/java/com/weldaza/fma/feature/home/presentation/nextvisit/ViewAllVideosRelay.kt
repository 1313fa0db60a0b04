/*
 * Reposts each Boolean it observes, including null, into HomeViewModel's viewAllVideosRelay via
 * postValue from any thread.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.lifecycle.Observer
import com.weldaza.fma.schedule.LastVisit

internal class ViewAllVideosRelay(lastVisit: LastVisit, private val owner: HomeViewModel, items: ArrayList<*>) : Observer<Boolean> {
    override fun onChanged(value: Boolean?) = owner.viewAllVideosRelay.postValue(value)
}
