/*
 * Backs the splash screen. On creation it loads the signed-in user's info to remember their owner
 * ID, and it starts forwarding the auth wrapper's server-time stream into serverTime. Both
 * collections run in viewModelScope, so they stop when the view model is cleared. The remaining
 * methods pass straight through: reading the remembered owner ID, building deep links, handing
 * launch extras to the owner ID processor, and saving a user and token to the auth wrapper.
 */
package com.weldaza.fma.feature.splash

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.coalesce.MutableLiveValue
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.core.common.startSslSession
import com.weldaza.fma.core.data.deeplink.repository.DeepLinkRepository
import com.weldaza.fma.core.data.owner.repository.OwnerIdRepository
import com.weldaza.fma.feature.profile.domain.model.UserInfoRequest
import com.weldaza.fma.feature.profile.domain.usecase.GetUserInformationUseCase
import com.weldaza.fma.feature.profile.domain.usecase.GetUserLoginStatusUseCase
import com.weldaza.fma.feature.splash.domain.usecase.OwnerIdProcessor
import com.mindbodyonline.android.util.api.auth.model.AuthToken
import com.mindbodyonline.data.services.MBAuthWrapper
import com.mindbodyonline.domain.User
import java.time.Instant
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SplashViewModel(
        private val getOwnerId: OwnerIdRepository,
        private val deepLinkRepository: DeepLinkRepository,
        private val processOwnerId: OwnerIdProcessor,
        private val getUserInformation: GetUserInformationUseCase,
        private val mbAuth: MBAuthWrapper,
        getUserLoginStatus: GetUserLoginStatusUseCase
) : ViewModel() {

    /**
     * Kept so that a repeated fetch cancels the previous collection before starting a new one.
     */
    private var userInfoJob: Job? = null

    /** Stores the owner ID of the current user once it has been fetched */
    private var ownerId: Int? = null

    /** Holds the latest time emitted by [MBAuthWrapper] */
    val serverTime = MutableLiveValue<Instant>()

    private var authJob: Job? = null

    init {
        // Only logged-in users have info to fetch, so otherwise ownerId stays null.
        if (getUserLoginStatus.isUserLoggedIn()) {
            fetchUserInfo()
        }

        authJob?.cancel()
        authJob = mbAuth
                .getServerTimeStream()
                .onEach { time -> serverTime.postValue(time) }
                .launchIn(viewModelScope)
    }

    /**
     * Asks the repository on every read, unlike ownerId, which only a successful user info call
     * sets.
     */
    val ownerIdValue: Int
        get() = getOwnerId()

    fun getDeepLink(eventId: Long): Uri = deepLinkRepository.build(eventId)

    fun getStoredOwnerId() = ownerId

    fun handleBundleArgs(bundleArgs: Bundle) {
        val data = mutableMapOf<String, String>()
        // The string template turns each extra into text, so a null value becomes "null" and a
        // number becomes its decimal form.
        bundleArgs.keySet().forEach { key ->
            data[key] = "${bundleArgs.get(key)}"
        }

        processOwnerId.storeOwnerIdFromMap(data)
    }

    fun saveUserSession(user: User?, token: AuthToken) {
        mbAuth.setUser(user)
        mbAuth.setToken(token)
    }

    private fun fetchUserInfo() {
        userInfoJob?.cancel()
        // Only a CallSuccess changes ownerId, converting the user's id with toInt. A failure
        // leaves any earlier value in place.
        userInfoJob = getUserInformation(UserInfoRequest(false))
                .startSslSession()
                .onEach { result ->
                    if (result is Resource.CallSuccess) ownerId = result.data.id.toInt()
                    if (result is Resource.CallFailure) {
                        // Errors are ignored
                    }
                }
                .launchIn(viewModelScope)
    }
}
