/*
 * Builds a Retrofit that sends every request with an anonymous Bearer token and reads JSON with
 * the app's Gson.
 */
package com.weldaza.fma.common.data.remote.service

import com.weldaza.fma.common.json.GsonFactory
import com.weldaza.fma.feature.authentication.domain.profile.GetAnonymousToken
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The identity service's JSON calls, each sent with the anonymous token. */
internal fun identityRetrofit(baseUrl: String, getAnonymousToken: GetAnonymousToken): Retrofit = Retrofit.Builder()
    .baseUrl(baseUrl)
    .client(OkHttpClient.Builder().addInterceptor { chain ->
        val token = runBlocking { getAnonymousToken(null) }
        // getAnonymousToken is called for each request, and runBlocking holds OkHttp's thread
        // because interceptors cannot suspend.
        chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${token.accessToken}").build())
    }.build())
    .addConverterFactory(GsonConverterFactory.create(GsonFactory.gson()))
    .build()
