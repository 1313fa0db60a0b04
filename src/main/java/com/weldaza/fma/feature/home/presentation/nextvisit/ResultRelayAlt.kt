package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.lifecycle.Observer
import com.weldaza.fma.schedule.LastVisit

internal class ResultRelayAlt(lastVisit: LastVisit, private val owner: HomeViewModel, items: ArrayList<*>) : Observer<LoadResult> {
    override fun onChanged(value: LoadResult?) = owner.checkInRelay.postValue(value)
}
