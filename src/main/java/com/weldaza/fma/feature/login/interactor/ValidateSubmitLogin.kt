/*
 * Validates login credentials and then submits a login request, exposing both steps as one flow of
 * result types. A collector first receives VALIDATION_SUCCESS. Then the selected location's
 * subscriber id is fetched, the request is built and submitted, and AUTHORIZATION_SUCCESS follows.
 * Any validation error ends the flow with a ValidationException before authentication starts.
 */
package com.weldaza.fma.feature.login.interactor

import com.weldaza.fma.schedule.GymSettingsUseCases
import com.weldaza.fma.core.domain.model.LoginRequest
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.login.interactor.exception.ValidationException
import com.weldaza.fma.feature.login.interactor.param.LoginParams
import com.weldaza.fma.feature.login.result.LoginResultType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class ValidateSubmitLogin(
    private val validateCredentials: ValidateCredentials,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val submitLogin: SubmitLogin,
) : GymSettingsUseCases<LoginParams, LoginResultType> {

    /**
     * validateCredentials runs as soon as this is called, because flowOf takes its value eagerly;
     * only the error check waits for collection.
     */
    private fun loginFlow(param: LoginParams): Flow<LoginResultType> {
        // An empty list of validation errors means success; any errors are thrown.
        val mappedValidateCredentials = flowOf(validateCredentials(param)).map {
            if (it.isNotEmpty()) {
                throw ValidationException(it)
            }
            LoginResultType.VALIDATION_SUCCESS
        }
        // flattenConcat collects these two flows strictly in order, so authentication starts only
        // after validation has emitted, and a thrown ValidationException stops it from running.
        val validationAndAuthentication = flowOf(
            mappedValidateCredentials,
            flow {
                val subscriberId = getSelectedLocationSubscriberId()
                val request = createAuthRequest(param, subscriberId)
                submitLogin(request)
                emit(LoginResultType.AUTHORIZATION_SUCCESS)
            }
        )
        return validationAndAuthentication.flattenConcat()
    }

    private fun createAuthRequest(param: LoginParams, subscriberId: Long): LoginRequest {
        return LoginRequest(param.username, param.password, subscriberId)
    }

    /**
     * A null param throws IllegalArgumentException right away, before any flow is created.
     */
    override fun invoke(param: LoginParams?): Flow<LoginResultType> {
        return param?.let { loginFlow(it) } ?: throw IllegalArgumentException()
    }
}
