package com.weldaza.fma.core.data.remote.auth

import android.content.Context
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationService
import net.openid.appauth.connectivity.DefaultConnectionBuilder

/** AppAuth's service for the identity service, at the address the app's settings give (plain HTTP only on this machine). */
class AuthServiceFactory(private val context: Context) {
    /**
     * The host is resolved per connection. Loopback hosts get a plain connection so http works
     * there, and all others go through DefaultConnectionBuilder, which requires https.
     */
    fun createAuthService(): AuthorizationService = AuthorizationService(
        context,
        AppAuthConfiguration.Builder()
            .setConnectionBuilder { uri ->
                if (InetAddress.getByName(uri.host).isLoopbackAddress) URL(uri.toString()).openConnection() as HttpURLConnection
                else DefaultConnectionBuilder.INSTANCE.openConnection(uri)
            }
            .build()
    )
}
