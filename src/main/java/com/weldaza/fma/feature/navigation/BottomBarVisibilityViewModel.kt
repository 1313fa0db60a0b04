/*
 * Holds whether the bottom bar is shown, starting as visible, and exposes it as read-only LiveData
 * that only setVisibility changes.
 */
package com.weldaza.fma.feature.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class BottomBarVisibilityViewModel : ViewModel() {
    private val visibilityState = MutableLiveData(true)
    val visibility: LiveData<Boolean> = visibilityState

    fun setVisibility(visible: Boolean) {
        visibilityState.value = visible
    }
}
