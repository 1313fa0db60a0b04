/*
 * Forwards each CancelState it observes to HomeViewModel's cancelRelay, which NextClassCancelRelay
 * also feeds, so one observer sees both sources.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.lifecycle.Observer
import com.weldaza.fma.schedule.LastVisit

internal class NextAppointmentCancelRelay(lastVisit: LastVisit, private val owner: HomeViewModel, items: ArrayList<*>) : Observer<CancelState> {
    override fun onChanged(value: CancelState?) = owner.cancelRelay.postValue(value)
}
