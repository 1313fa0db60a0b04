package com.weldaza.fma.common.data.remote.service

import com.weldaza.fma.classvisits.model.VerificationParams
import com.weldaza.fma.feature.authentication.domain.IdentityUser
import retrofit2.http.Body
import retrofit2.http.POST

/** The identity service's user gateway (Retrofit), called with an anonymous token. */
interface UserGatewayService {
    /** Creates the user's account. */
    @POST("users")
    suspend operator fun invoke(@Body user: IdentityUser): IdentityUser

    /**
     * Sends the verification email; the app reads no answer body.
     */
    @POST("verification-email")
    suspend fun sendVerificationEmail(@Body params: VerificationParams)
}
