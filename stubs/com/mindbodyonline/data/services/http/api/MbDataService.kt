/*
 * Replacement for the maker's private library com.mindbodyonline.data (not available): the data service the app
 * calls for tokens, the signed-in user and a site's locations. It talks to the identity service over HTTP (Volley);
 * here that is the stub server (stubs/stubserver), at the address the app's settings give.
 */
package com.mindbodyonline.data.services.http.api

import android.content.Context
import android.net.Uri
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.mindbodyonline.domain.Location
import com.mindbodyonline.domain.Token
import com.mindbodyonline.domain.User

class MbDataService private constructor(context: Context, private val baseUrl: String) {
    private val queue = Volley.newRequestQueue(context.applicationContext)
    private val gson = Gson()

    /** The token of the current session, sent with the calls made for the session's user. */
    internal var token: Token? = null

    fun getTokenService() = TokenService()

    fun getUserService() = UserService()

    fun getLocationService() = LocationService()

    inner class TokenService {
        /** An anonymous token, for browsing a studio without signing in. */
        fun getToken(listener: Response.Listener<Token>, errorListener: Response.ErrorListener) =
            call(Request.Method.POST, "connect/token", mapOf("grant_type" to "client_credentials"), null, Token::class.java, listener, errorListener)
    }

    inner class UserService {
        fun getUser(listener: Response.Listener<User>, errorListener: Response.ErrorListener) =
            call(Request.Method.GET, "me", null, token, User::class.java, listener, errorListener)

        /** Answers when an account exists for the email, fails with 404 when none does. */
        fun checkAccount(email: String?, token: Token, listener: Response.Listener<Void>, errorListener: Response.ErrorListener) =
            call(Request.Method.GET, "accounts?email=" + Uri.encode(email ?: ""), null, token, Void::class.java, listener, errorListener)

        /** Links the studio's site to the account of the token. */
        fun addSite(siteId: String, token: Token, listener: Response.Listener<Void>, errorListener: Response.ErrorListener) =
            call(Request.Method.POST, "me/sites", mapOf("site_id" to siteId), token, Void::class.java, listener, errorListener)

        /** Asks the service to bring the account's sites up to date. */
        fun sync(listener: Response.Listener<Void>?, errorListener: Response.ErrorListener?) =
            call(Request.Method.POST, "me/sync", emptyMap(), token, Void::class.java, listener, errorListener)
    }

    inner class LocationService {
        fun getLocations(siteId: Int, listener: Response.Listener<Array<Location>>, errorListener: Response.ErrorListener) =
            call(Request.Method.GET, "sites/$siteId/locations", null, token, Array<Location>::class.java, listener, errorListener)
    }

    internal fun <T> call(
        method: Int, path: String, form: Map<String, String>?, auth: Token?, type: Class<T>,
        listener: Response.Listener<T>?, errorListener: Response.ErrorListener?
    ) {
        queue.add(object : StringRequest(method, baseUrl + path, { body ->
            @Suppress("UNCHECKED_CAST")
            listener?.onResponse(if (type == Void::class.java) null as T else gson.fromJson(body, type))
        }, errorListener) {
            override fun getParams(): MutableMap<String, String>? = form?.toMutableMap()
            override fun getHeaders(): MutableMap<String, String> =
                auth?.let { mutableMapOf("Authorization" to "Bearer ${it.accessToken}") } ?: mutableMapOf()
        })
    }

    companion object {
        private var instance: MbDataService? = null

        /** Called once by the application with the identity service's address. */
        @JvmStatic
        fun initialize(context: Context, baseUrl: String) {
            instance = MbDataService(context, baseUrl)
        }

        @JvmStatic
        fun getInstance(): MbDataService = instance ?: throw IllegalStateException("MbDataService.initialize was not called")
    }
}
