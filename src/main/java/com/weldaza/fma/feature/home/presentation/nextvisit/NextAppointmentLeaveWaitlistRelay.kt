/*
 * Forwards each LeaveWaitlistResult it observes to HomeViewModel's leaveWaitlistRelay, the same
 * LiveData NextClassLeaveWaitlistRelay posts into.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.lifecycle.Observer
import com.weldaza.fma.schedule.LastVisit

internal class NextAppointmentLeaveWaitlistRelay(lastVisit: LastVisit, private val owner: HomeViewModel, items: ArrayList<*>) : Observer<LeaveWaitlistResult> {
    override fun onChanged(value: LeaveWaitlistResult?) = owner.leaveWaitlistRelay.postValue(value)
}
