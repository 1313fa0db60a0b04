/*
 * Forwards each String it observes, possibly null, to HomeViewModel's shareRelay using postValue,
 * which delivers on the main thread.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.lifecycle.Observer
import com.weldaza.fma.schedule.LastVisit

internal class ShareRelay(lastVisit: LastVisit, private val owner: HomeViewModel, items: ArrayList<*>) : Observer<String> {
    override fun onChanged(value: String?) = owner.shareRelay.postValue(value)
}
