/*
 * Forwards each ReviewAction it observes into HomeViewModel's reviewRelay, the same LiveData that
 * LastClassReviewRelay posts to.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.lifecycle.Observer
import com.weldaza.fma.schedule.LastVisit

internal class LastAppointmentReviewRelay(lastVisit: LastVisit, private val owner: HomeViewModel, items: ArrayList<*>) : Observer<ReviewAction> {
    override fun onChanged(value: ReviewAction?) = owner.reviewRelay.postValue(value)
}
