package com.weldaza.fma.feature.home.data

import android.content.Context
import android.net.Uri
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.mindbodyonline.domain.apiModels.VisitCancelModel
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.core.data.remote.model.HomeModulesResponse
import com.weldaza.fma.network.requests.gsonCall
import java.io.IOException

/** The home tab's service: its modules for a client (or for nobody), and the actions on the client's visits. */
class HomeApi(private val context: Context) {

    /**
     * A null user leaves the userId parameter out, asking for the signed-out modules.
     */
    suspend fun modules(siteId: Long, userId: Long?): HomeModulesResponse =
        call("modules", HomeModulesResponse::class.java, Request.Method.GET, "siteId" to siteId, "userId" to userId)

    suspend fun checkIn(siteId: String, visitId: Long, userId: Long): JsonElement =
        call("visits/$visitId/checkin", JsonElement::class.java, Request.Method.POST, "siteId" to siteId, "userId" to userId)

    /** Cancels an appointment; the answer says whether it was cancelled in time or late. */
    suspend fun cancelAppointment(visitId: Long, userId: Long): VisitCancelModel =
        call("appointments/$visitId/cancel", VisitCancelModel::class.java, Request.Method.POST, "userId" to userId)

    suspend fun leaveWaitlist(visitId: Long, userId: Long): JsonElement =
        call("waitlist/$visitId/leave", JsonElement::class.java, Request.Method.POST, "userId" to userId)

    /** The client's review of their visit. */
    suspend fun review(visitId: Long, userId: Long, score: Int, text: String): JsonElement =
        call("visits/$visitId/review", JsonElement::class.java, Request.Method.POST, "userId" to userId, "score" to score, "text" to text)

    /** A refused call fails with the service's message. */
    private suspend fun <T> call(path: String, type: Class<T>, method: Int, vararg query: Pair<String, Any?>): T {
        // The path is joined to the base URL by plain string concatenation.
        val url = Uri.parse(context.getString(R.string.home_api_url) + path).buildUpon()
        // Null query values are skipped; the others are sent as their toString().
        query.forEach { (name, value) -> if (value != null) url.appendQueryParameter(name, value.toString()) }
        return try {
            gsonCall(url.build().toString(), type, method)
        } catch (e: VolleyError) {
            // The service's message is read from the "Message" field of the JSON error body,
            // decoded as UTF-8. A missing body, non-JSON body or missing field falls back to the
            // generic message.
            val message = e.networkResponse?.data?.let { runCatching { JsonParser.parseString(String(it)).asJsonObject["Message"].asString }.getOrNull() }
            // The Volley error stays as the cause.
            throw IOException(message ?: context.getString(R.string.generic_error_message), e)
        }
    }
}
