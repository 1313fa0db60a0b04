/*
 * Builds the navigation state from the login status and, when signed in, the client fetched from
 * the API.
 */
package com.weldaza.fma.feature.navigation.presentation.usecase

import com.weldaza.fma.feature.navigation.presentation.usecase.model.NavigationState
import com.weldaza.fma.feature.profile.domain.model.info.ProfileInfo
import com.weldaza.fma.feature.profile.domain.model.params.ProfileParams
import com.weldaza.fma.feature.profile.domain.usecase.GetUserLoginStatusUseCase
import com.weldaza.fma.model.GetClientsResponse
import com.weldaza.fma.network.requests.mbo.GetClientRequest
import com.weldaza.fma.network.requests.mbo.mboCall

/** Loads the profile info: signed out, or the signed-in user's client at the selected gym's site. */
class GetNavigationState(private val loginStatus: GetUserLoginStatusUseCase) {
    /**
     * When signed out it returns ProfileInfo(false, null) without any network call. When signed in
     * it waits on GetClientRequest, passing params.retry, and a missing client stays null inside a
     * signed-in ProfileInfo.
     */
    suspend fun execute(params: ProfileParams) = NavigationState(
        if (!loginStatus.isUserLoggedIn()) ProfileInfo(false, null)
        else ProfileInfo(true, mboCall<GetClientsResponse> { error, listener -> GetClientRequest(error, listener, params.retry) }.client)
    )
}
