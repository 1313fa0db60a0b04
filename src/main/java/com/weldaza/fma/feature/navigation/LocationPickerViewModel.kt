/*
 * Backs the location picker by clearing stored location data in a coroutine and writing the user
 * and token into the auth wrapper. userId is read once when the view model is built, so
 * updateSession does not change it.
 */
package com.weldaza.fma.feature.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.profile.domain.usecase.ClearLocationData
import com.mindbodyonline.android.util.api.session.model.LiveSession
import com.mindbodyonline.data.services.MBAuthWrapper
import com.mindbodyonline.domain.User
import kotlinx.coroutines.launch

class LocationPickerViewModel(
    private val clearLocationData: ClearLocationData,
    private val mbAuth: MBAuthWrapper
) : ViewModel() {

    val userId: String? = mbAuth.getUser()?.id?.toString()

    fun clearLocation() {
        // Runs in viewModelScope, so clearing is cancelled if the view model is cleared first.
        viewModelScope.launch {
            clearLocationData.invoke()
        }
    }

    fun updateSession(user: User?, token: LiveSession?) {
        mbAuth.setUser(user)
        mbAuth.setToken(token)
    }
}
