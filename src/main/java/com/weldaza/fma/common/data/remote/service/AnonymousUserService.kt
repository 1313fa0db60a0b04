package com.weldaza.fma.common.data.remote.service

import com.weldaza.fma.core.data.remote.model.LoginError
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The identity service's account checks (Retrofit), called with an anonymous token. */
interface AnonymousUserService {
    /** Answers when an account exists for the email; fails with 404 when none does. */
    @GET("accounts")
    suspend operator fun invoke(@Query("email") email: String)

    /** The account that a sign-in found to need migrating. */
    @GET("migrations/{key}")
    suspend fun migration(@Path("key") key: String, @Query("auth_key") authKey: String): LoginError
}
