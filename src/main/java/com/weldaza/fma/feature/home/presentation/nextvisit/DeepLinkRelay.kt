/*
 * Forwards each Uri it observes to HomeViewModel's deepLinkRelay through postValue, which delivers
 * on the main thread.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import android.net.Uri
import androidx.lifecycle.Observer
import com.weldaza.fma.schedule.LastVisit

internal class DeepLinkRelay(lastVisit: LastVisit, private val owner: HomeViewModel, items: ArrayList<*>) : Observer<Uri> {
    override fun onChanged(value: Uri?) = owner.deepLinkRelay.postValue(value)
}
