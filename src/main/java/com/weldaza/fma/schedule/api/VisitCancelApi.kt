package com.weldaza.fma.schedule.api

import android.content.Context
import android.net.Uri
import com.android.volley.Request
import com.android.volley.Response
import com.mindbodyonline.domain.apiModels.VisitCancelModel
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.network.requests.GsonRequest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** The studio API's visit calls. */
class VisitCancelApi(private val context: Context) {

    /** Cancels a user's visit; the answer says whether it was cancelled in time or late. */
    suspend fun cancelVisit(userId: Long, locationId: String, visitId: Long): VisitCancelModel =
        suspendCancellableCoroutine { continuation ->
            val request = GsonRequest(
                Uri.parse(context.getString(R.string.mbo_api_url) + "visits/$visitId/cancel").buildUpon()
                    .appendQueryParameter("userId", userId.toString())
                    .appendQueryParameter("locationId", locationId)
                    .build().toString(),
                VisitCancelModel::class.java,
                Response.Listener { continuation.resume(it) },
                Response.ErrorListener { continuation.resumeWithException(it) },
                Request.Method.POST
            )
            continuation.invokeOnCancellation { request.cancel() }
            request.send()
        }
}
