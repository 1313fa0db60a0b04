/*
 * Turns the callback-driven UserConnectPresenter into suspend calls: a sign-in with username and
 * password, or one with an identity token. Both run through connect, which suspends until a
 * listener callback ends the call with success or with an error. A successful connect goes on to
 * the client load, and the call finishes when that load reports. The token path first stores the
 * token and refreshes the user's information.
 */
package com.weldaza.fma.feature.login.interactor

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.mindbodyonline.data.services.MBAuthWrapper
import com.mindbodyonline.domain.EngageUser
import com.mindbodyonline.domain.Token
import com.mindbodyonline.domain.User
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.core.data.remote.auth.LoginException
import com.weldaza.fma.core.domain.model.LoginRequest
import com.weldaza.fma.feature.navigation.presentation.listener.LocationConversionListener
import com.weldaza.fma.feature.profile.domain.model.UserInfoRequest
import com.weldaza.fma.feature.profile.domain.usecase.GetUserInformationUseCase
import com.weldaza.fma.mapper.toHttpError
import com.weldaza.fma.model.Client
import com.weldaza.fma.presenters.UserConnectPresenter
import com.weldaza.fma.schedule.AuthError
import com.weldaza.fma.storage.CredentialsManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import network.auth.client.data.remote.http.error.model.HttpErrorException

/** Signs the user in through the app's sign-in path ([UserConnectPresenter]) and loads the user's client at the studio. */
class SubmitLogin(
    private val credentialsManager: CredentialsManager,
    private val auth: MBAuthWrapper,
    private val getUserInformation: GetUserInformationUseCase,
) {
    /**
     * Starts with signedIn false, so a client-load error reported before a successful connect ends
     * the call with that error.
     */
    suspend operator fun invoke(request: LoginRequest) = connect(connected = false) { it.connect(request.username, request.password) }

    /** Signs in with a token the identity service issued for a third-party sign-in. */
    suspend fun withToken(token: Token) {
        auth.setToken(token)
        val user = getUserInformation(UserInfoRequest(refresh = true)).first()
        // A failed refresh stops here with its error, and the client is not loaded.
        if (user is Resource.CallFailure) throw user.error
        // connected is true because the user already counts as signed in, so a client-load error
        // does not fail this call.
        connect(connected = true) { it.loadClientDefault() }
    }

    private suspend fun connect(connected: Boolean, start: (UserConnectPresenter) -> Unit) = suspendCancellableCoroutine<Unit> { continuation ->
        var signedIn = connected
        // Each refusal ends the call with a LoginException carrying the given AuthError.
        fun refuse(error: AuthError) = continuation.resumeWithException(LoginException(error))
        // lateinit, because the listener has to call back into the very presenter it is passed to.
        lateinit var presenter: UserConnectPresenter
        presenter = UserConnectPresenter(credentialsManager, object : LocationConversionListener {
            override fun validationWillStart() = Unit
            // A successful connect marks the user signed in and loads the client; the call ends
            // only when that load reports.
            override fun validationConnectFinished(user: User?, exception: Exception?) {
                if (exception != null) continuation.resumeWithException(exception.toLoginError()) else {
                    signedIn = true
                    presenter.loadClientDefault()
                }
            }
            // an account the studio knows and the identity service doesn't: it has to be created
            override fun validationAccountAlreadyExists(email: String?) = refuse(AuthError.ManualMigrationError(email))
            override fun prepareForConversion(username: String, password: String, model: EngageUser) = refuse(AuthError.ManualMigrationError(username))
            override fun validationAnonymous() = refuse(AuthError.UnknownAuthError)
            // For example, signedIn true with a client error still resumes with Unit, while
            // signedIn false with an error ends with the mapped error.
            override fun validationSubscriberFinished(mboClient: Client?, exception: Exception?) =
                if (signedIn || exception == null) continuation.resume(Unit) else continuation.resumeWithException(exception.toLoginError())
        })
        start(presenter)
    }

    /** The reason the identity service gave for refusing the token request. */
    private fun Exception.toLoginError(): Exception {
        // Only an HTTP error carried as a VolleyError cause is interpreted; any other exception
        // passes through unchanged.
        val answer = (cause as? VolleyError)?.toHttpError() as? HttpErrorException ?: return this
        // A body that cannot be parsed gives null, so every field reads as empty and the result is
        // GenericFailureError.
        val error = runCatching { Gson().fromJson(answer.body, JsonObject::class.java) }.getOrNull()
        fun field(name: String) = error?.get(name)?.asString.orEmpty()
        // Chosen by the body's Type: {"Type":"account_locked"} gives AccountLockedError, and
        // migration_required carries the four migration fields. message is this exception's own
        // message.
        return LoginException(
            when (field("Type")) {
                "invalid_grant" -> AuthError.InvalidCredentialsError(message)
                "account_locked" -> AuthError.AccountLockedError
                "email_unverified" -> AuthError.UnverifiedEmailError
                "migration_required" -> AuthError.MigrationRequiredError(field("SubscriberTokenId"), field("ClientId"), field("AuthKey"), field("Key"))
                else -> AuthError.GenericFailureError(message)
            }
        )
    }
}
