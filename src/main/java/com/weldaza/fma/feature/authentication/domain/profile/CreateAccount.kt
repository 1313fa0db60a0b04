/*
 * Creates an account by stamping the input user with the selected location's subscriber id and
 * sending it through the user gateway, then returns the gateway's user. HTTP failures are
 * translated. A 4xx response with a JSON body that parses to a Problem becomes an AccountException
 * holding the mapped AccountError. Any other error body is turned into an exception by toException
 * with its status code.
 */
package com.weldaza.fma.feature.authentication.domain.profile

import com.weldaza.fma.common.data.remote.service.UserGatewayService
import com.weldaza.fma.schedule.Interactor
import com.weldaza.fma.core.data.remote.model.Problem
import com.weldaza.fma.feature.authentication.domain.IdentityUser
import com.weldaza.fma.feature.authentication.domain.exception.AccountException
import com.weldaza.fma.feature.authentication.domain.mapper.toAccountError
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.google.gson.Gson
import retrofit2.HttpException
import network.http.client.core.api.response.error.mapping.toException

internal class CreateAccount(
    private val userGatewayService: UserGatewayService,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val gson: Gson
) : Interactor<IdentityUser, IdentityUser> {

    override suspend fun invoke(input: IdentityUser?): IdentityUser {
        // A null user is rejected before any lookup or network call is made.
        if (input == null) throw IllegalArgumentException()
        return try {
            val id = getSelectedLocationSubscriberId()
            val user = input.copy(subscriberId = id.toString())
            userGatewayService(user)
        } catch (e: HttpException) {
            val error = e.response()?.let { response ->
                val errorBody = response.errorBody()
                val statusCode = response.code()
                // A missing body or content type becomes the text "null", which lacks "json", so
                // that case takes the generic branch.
                val contentType = errorBody?.contentType().toString()

                // Client errors with a JSON body describe the account problem
                if (errorBody != null && statusCode in 400..499 && contentType.contains("json")) {
                    val dto = gson.fromJson(errorBody.string(), Problem::class.java)

                    // Gson yields null for an empty body, so an empty JSON error falls back to the
                    // generic exception.
                    if (dto != null) {
                        AccountException(dto.toAccountError(), e)
                    } else {
                        errorBody.toException(statusCode)
                    }
                } else {
                    errorBody.toException(statusCode)
                }
            }

            // error is null only when there is no response. Then the error body is also null, and
            // the exception's own code is used.
            throw error ?: (e.response()?.errorBody().toException(e.code()))
        }
    }
}
