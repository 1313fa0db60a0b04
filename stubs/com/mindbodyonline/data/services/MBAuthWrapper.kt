/*
 * Replacement for the maker's private library com.mindbodyonline.data (not available): the session of the app's
 * user, kept across starts. Signing in and site tokens go to the identity service through MbDataService.
 */
package com.mindbodyonline.data.services

import android.content.Context
import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.Gson
import com.mindbodyonline.data.services.http.api.MbDataService
import com.mindbodyonline.domain.Token
import com.mindbodyonline.domain.User
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class MBAuthWrapper(context: Context) {
    private val prefs = context.getSharedPreferences("mb_auth", Context.MODE_PRIVATE)
    private val gson = Gson()
    private val serverTime = MutableStateFlow<Instant?>(null)
    private var user: User? = prefs.getString(KEY_USER, null)?.let { gson.fromJson(it, User::class.java) }
    private var token: Token? = prefs.getString(KEY_TOKEN, null)?.let { gson.fromJson(it, Token::class.java) }
    private var signedIn = prefs.getBoolean(KEY_SIGNED_IN, false)

    init {
        MbDataService.getInstance().token = token
    }

    /** The server's clock, each time a token arrives from it. */
    fun getServerTimeStream(): Flow<Instant> = serverTime.filterNotNull()

    fun getUser() = user

    fun isLoggedIn() = signedIn

    fun setUser(user: User?) {
        this.user = user
        signedIn = user != null
        prefs.edit().putString(KEY_USER, user?.let { gson.toJson(it) }).putBoolean(KEY_SIGNED_IN, signedIn).apply()
    }

    fun setToken(token: Token?) {
        this.token = token
        MbDataService.getInstance().token = token
        token?.serverTime?.let { serverTime.value = it }
        prefs.edit().putString(KEY_TOKEN, token?.let { gson.toJson(it) }).apply()
    }

    /** Signs the user in; the session keeps the user's token. */
    fun login(email: String?, password: String?, listener: Response.Listener<Token>, errorListener: Response.ErrorListener) =
        passwordToken(email, password, null, { token ->
            setToken(token)
            signedIn = true
            prefs.edit().putBoolean(KEY_SIGNED_IN, true).apply()
            listener.onResponse(token)
        }, errorListener)

    /** A token of the user's account at the studio's site. */
    fun getSiteToken(email: String?, password: String?, siteId: String, listener: Response.Listener<Token>, errorListener: Response.ErrorListener) =
        passwordToken(email, password, siteId, listener, errorListener)

    private fun passwordToken(email: String?, password: String?, siteId: String?, listener: Response.Listener<Token>, errorListener: Response.ErrorListener) {
        val form = mutableMapOf("grant_type" to "password", "username" to (email ?: ""), "password" to (password ?: ""))
        siteId?.let { form["site_id"] = it }
        MbDataService.getInstance().call(Request.Method.POST, "connect/token", form, null, Token::class.java, listener, errorListener)
    }

    private companion object {
        const val KEY_USER = "user"
        const val KEY_TOKEN = "token"
        const val KEY_SIGNED_IN = "signed_in"
    }
}
