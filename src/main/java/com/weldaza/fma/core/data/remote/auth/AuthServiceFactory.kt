package com.weldaza.fma.core.data.remote.auth

import android.content.Context
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationService

/** AppAuth's service for the identity service, at the address the app's settings give (plain HTTP included). */
class AuthServiceFactory(private val context: Context) {
    fun createAuthService(): AuthorizationService = AuthorizationService(
        context,
        AppAuthConfiguration.Builder()
            .setConnectionBuilder { uri -> URL(uri.toString()).openConnection() as HttpURLConnection }
            .build()
    )
}
