/*
 * Forwards each CheckInResult it observes to HomeViewModel's checkInRelay; quick successive posts
 * may collapse into the last one.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.lifecycle.Observer
import com.weldaza.fma.schedule.LastVisit

internal class NextClassCheckInRelay(lastVisit: LastVisit, private val owner: HomeViewModel, items: ArrayList<*>) : Observer<CheckInResult> {
    override fun onChanged(value: CheckInResult?) = owner.checkInRelay.postValue(value)
}
