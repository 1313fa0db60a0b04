package com.weldaza.fma.schedule.api

import android.content.Context
import android.net.Uri
import com.android.volley.Request
import com.mindbodyonline.domain.apiModels.VisitCancelModel
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.network.requests.gsonCall

/** The studio API's visit calls. */
class VisitCancelApi(private val context: Context) {

    /** Cancels a user's visit; the answer says whether it was cancelled in time or late. */
    suspend fun cancelVisit(userId: Long, locationId: String, visitId: Long): VisitCancelModel = gsonCall(
        Uri.parse(context.getString(R.string.mbo_api_url) + "visits/$visitId/cancel").buildUpon()
            .appendQueryParameter("userId", userId.toString())
            .appendQueryParameter("locationId", locationId)
            .build().toString(),
        VisitCancelModel::class.java,
        Request.Method.POST
    )
}
