/*
 * Backs the sign-in screen: field validation, the sign-in itself, resending the verification
 * email, and which social sign-ins the studio's settings hide. Sign-in results go out through a
 * one-shot LiveData, so each outcome is handled once. Settings and verification requests come back
 * as LiveData built from resource-wrapped flows, which start when observed.
 */
package com.weldaza.fma.feature.login

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.core.data.asResourceFlow
import com.weldaza.fma.feature.location.domain.usecase.GetWapGlobalSettings
import com.weldaza.fma.feature.login.interactor.RequestVerificationEmailSent
import com.weldaza.fma.feature.login.interactor.ValidateCredentials
import com.weldaza.fma.feature.login.interactor.ValidateSubmitLogin
import com.weldaza.fma.feature.login.interactor.param.LoginParams
import com.weldaza.fma.feature.login.interactor.param.LoginSubject
import com.weldaza.fma.feature.login.interactor.param.VerificationEmailParams
import com.weldaza.fma.feature.login.result.LoginResultType
import com.weldaza.fma.feature.login.result.ValidationErrorType
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/** Which third-party sign-ins the studio hides. */
data class SocialProviders(val appleHidden: Boolean, val facebookHidden: Boolean, val googleHidden: Boolean)

class LoginViewModel(
    private val validateSubmitLogin: ValidateSubmitLogin,
    private val validateCredentials: ValidateCredentials,
    private val requestVerificationEmailSent: RequestVerificationEmailSent,
    getWapGlobalSettings: GetWapGlobalSettings,
    /** The identity service's page for a forgotten password. */
    val forgotPasswordUrl: Uri,
) : ViewModel() {

    /**
     * The settings are cut down to the three hide flags, wrapped as resources, and collected only
     * while the LiveData is observed.
     */
    val socialProviders: LiveData<Resource<SocialProviders>> = getWapGlobalSettings()
        .map { SocialProviders(it.hideAppleLogin, it.hideFacebookLogin, it.hideGoogleLogin) }
        .asResourceFlow()
        .asLiveData()

    private val mutableLoginResult = OnceLiveData<Resource<LoginResultType>>()
    val loginResult: LiveData<Resource<LoginResultType>> = mutableLoginResult

    fun validate(username: String, password: String): List<ValidationErrorType> =
        validateCredentials(LoginParams(username, password))

    /**
     * Checks one field at a time: the other field is passed blank, and LoginSubject names the
     * field that is meant.
     */
    fun validateUsername(username: String) = validateCredentials(LoginParams(username, "", LoginSubject.USERNAME))

    fun validatePassword(password: String) = validateCredentials(LoginParams("", password, LoginSubject.PASSWORD))

    /**
     * Each call starts its own collection in viewModelScope. A resource sent while no observer is
     * active is kept only until the next send replaces it.
     */
    fun login(username: String, password: String) {
        validateSubmitLogin(LoginParams(username, password)).asResourceFlow()
            .onEach { mutableLoginResult.send(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Returns a new LiveData on each call; the request runs once that LiveData is observed.
     */
    fun resendVerificationEmail(username: String): LiveData<Resource<Unit>> =
        flow { emit(requestVerificationEmailSent(VerificationEmailParams(username))) }.asResourceFlow().asLiveData()
}

/** Delivers each value once: a screen shown again doesn't handle the results it has already handled. */
private class OnceLiveData<T> : LiveData<T>() {
    /**
     * True from a send until its value has been handed to an observer.
     */
    private var pending = false

    fun send(value: T) {
        pending = true
        // setValue requires the main thread; login sends from viewModelScope, whose dispatcher is
        // the main one.
        setValue(value)
    }

    /**
     * Wraps each observer so it forwards only a pending value and then clears the flag. The flag
     * is shared, so with two observers only the first one called gets the value, and an observer
     * added later sees nothing already delivered.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) = super.observe(owner) {
        if (pending) {
            pending = false
            observer.onChanged(it)
        }
    }
}
