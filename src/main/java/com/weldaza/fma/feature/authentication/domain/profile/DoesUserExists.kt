/*
 * Checks whether an email already has an account by calling the anonymous user service. A normal
 * return means ExistingUser, and HTTP 404 means NewUser.
 */
package com.weldaza.fma.feature.authentication.domain.profile

import com.weldaza.fma.common.data.remote.error.ApiError
import com.weldaza.fma.common.data.remote.service.AnonymousUserService
import com.weldaza.fma.schedule.Interactor
import com.weldaza.fma.feature.authentication.domain.AccountStatus
import com.weldaza.fma.feature.authentication.domain.interactor.params.EmailParams
import retrofit2.HttpException
import java.net.HttpURLConnection

internal class DoesUserExists(
    private val anonymousUserService: AnonymousUserService
) : Interactor<EmailParams, AccountStatus> {

    override suspend fun invoke(input: EmailParams?): AccountStatus {
        if (input == null) throw IllegalArgumentException("Missing email parameter")
        return try {
            // The returned value is ignored. Only whether the call succeeds matters.
            anonymousUserService(input.email)
            AccountStatus.ExistingUser
        } catch (ex: HttpException) {
            if (ex.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                AccountStatus.NewUser
            } else {
                // Any other HTTP status is wrapped as an ApiError. Non-HTTP exceptions propagate
                // unchanged.
                throw ApiError(cause = ex)
            }
        }
    }
}
