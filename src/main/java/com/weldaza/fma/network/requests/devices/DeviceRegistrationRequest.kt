/*
 * Sends this device's push token to the server's devices endpoint. The URL is the configured
 * base-URL resource followed by devices, and the reply is parsed as a plain JsonObject. The
 * request is queued through the inherited send.
 */
package com.weldaza.fma.network.requests.devices

import com.android.volley.Response
import com.google.gson.JsonObject
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.Application
import com.weldaza.fma.network.requests.GsonRequest

/** Registers this device's push token with the branded-app server for the gym and the user. */
class DeviceRegistrationRequest(
    private val gymId: String,
    private val userId: String,
    private val token: String,
    listener: Response.Listener<JsonObject>,
    errorListener: Response.ErrorListener
) : GsonRequest<JsonObject>(
    Application.getInstance().getString(R.string.bma_api_url) + "devices",
    JsonObject::class.java,
    listener,
    errorListener
) {
    /**
     * This overrides the method that GsonRequest gets in its constructor, which is GET by default,
     * so Volley sends a POST. Volley only encodes getParams into the body for POST and PUT.
     */
    override fun getMethod() = Method.POST

    /**
     * These become the form-encoded body fields gym_id, user_id and token, in that form.
     */
    override fun getParams() = mapOf("gym_id" to gymId, "user_id" to userId, "token" to token)
}
