package com.weldaza.fma.network.server.requests

import android.net.Uri
import com.android.volley.Response
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.Application
import com.weldaza.fma.model.InitResponse
import com.weldaza.fma.network.requests.GsonRequest

/** Asks the branded-app server for the owner's gyms. */
class InitRequest(
    ownerId: String,
    onSuccess: (InitResponse) -> Unit,
    onError: (Exception) -> Unit
) : GsonRequest<InitResponse>(
    Uri.parse(Application.getInstance().getString(R.string.bma_api_url) + "init").buildUpon()
        .appendQueryParameter("ownerId", ownerId)
        .build().toString(),
    InitResponse::class.java,
    Response.Listener { onSuccess(it) },
    Response.ErrorListener { onError(it) }
)
