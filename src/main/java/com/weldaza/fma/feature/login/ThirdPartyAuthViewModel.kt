/*
 * Runs a third-party login as a flow of ThirdPartyAuthState values, copies each state into
 * observable LiveData and logs started, succeeded and cancelled-or-failed analytics events.
 * launchThirdPartyLogin builds the launcher from the provider and result registry. startFlow then
 * collects it in viewModelScope and keeps its Job, so only one login runs at a time. When the flow
 * ends, the state goes back to Loading and the Job is cleared, which lets the next launch start.
 */
package com.weldaza.fma.feature.login

import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.analytics.tracking.event.Action
import com.weldaza.fma.analytics.tracking.event.Label
import com.weldaza.fma.analytics.tracking.event.Screen
import com.weldaza.fma.analytics.tracking.event.logEvent
import com.weldaza.fma.feature.login.domain.ThirdPartyAuthState
import com.weldaza.fma.feature.login.interactor.ThirdPartyLoginLauncher
import com.weldaza.fma.feature.login.interactor.param.ThirdPartyAuthLaunchParam
import com.mindbodyonline.connect.utils.OpenIdProvider
import common.analytics.events.values.Status
import common.analytics.events.values.ThirdPartyEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

internal class ThirdPartyAuthViewModel(
    private val startThirdPartyLogIn: ThirdPartyLoginLauncher,
) : ViewModel() {

    private val mutableState = MutableLiveData<ThirdPartyAuthState>()
    val state: LiveData<ThirdPartyAuthState> = mutableState

    private var job: Job? = null

    private fun createFlow(param: ThirdPartyAuthLaunchParam): Flow<ThirdPartyAuthState> {
        return startThirdPartyLogIn(param)
            .onEach { mutableState.value = it }
            .catch { error -> ThirdPartyAuthState.Failed(error).let { mutableState.value = it; emit(it) } }
            .onEach {
                if (it == ThirdPartyAuthState.Cancelled || it is ThirdPartyAuthState.Failed) {
                    Status.cancelledOrFailed().logStatus()
                } else if (it == ThirdPartyAuthState.Succeeded) {
                    Status.succeeded().logStatus()
                }
            }
            .onCompletion {
                // Runs when the flow finishes or the scope is cancelled, so the state returns to
                // Loading after success, failure or cancellation alike.
                mutableState.value = ThirdPartyAuthState.Loading
                job = null
            }
    }

    private fun String.logStatus() = logEvent(
        screen = Screen.login(),
        action = Action.authenticate(),
        label = Label.thirdPartyLogin(),
        ThirdPartyEvent.provider(),
        this,
    )

    private fun startFlow(param: ThirdPartyAuthLaunchParam) {
        // A second call while a login is running returns here, without logging another started
        // event or opening a second launcher.
        job?.let { return }
        Status.started().logStatus()

        job = createFlow(param).launchIn(viewModelScope)
    }

    fun launchThirdPartyLogin(openIdProvider: OpenIdProvider, activityResultRegistry: ActivityResultRegistry) {
        startFlow(
            ThirdPartyLoginLauncher.create(
                openIdProvider = openIdProvider,
                activityResultRegistry = activityResultRegistry
            )
        )
    }
}
