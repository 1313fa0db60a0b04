package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.weldaza.fitbodybykrista.R

/**
 * Observer that maps a primary action label to the corresponding icon.
 */
internal class PrimaryIconObserver(private val liveData: MediatorLiveData<Int?>) : Observer<Int?> {

    override fun onChanged(value: Int?) {
        // Only the join-live-stream label gets an icon. Every other label, including null, clears
        // it.
        liveData.setValue(if (value == R.string.action_join_live_stream) R.drawable.ic_live_stream else null)
    }
}
