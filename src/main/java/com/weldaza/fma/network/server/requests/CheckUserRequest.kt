package com.weldaza.fma.network.server.requests

import android.net.Uri
import com.android.volley.Response
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.Application
import com.weldaza.fma.core.data.remote.model.CheckUser
import com.weldaza.fma.network.requests.GsonRequest

/** Asks the branded-app server whether the owner's app is enabled and this version still supported. */
class CheckUserRequest(
    ownerId: String,
    versionName: String,
    versionCode: Int,
    onSuccess: (CheckUser) -> Unit,
    onError: (Exception) -> Unit
) : GsonRequest<CheckUser>(
    Uri.parse(Application.getInstance().getString(R.string.bma_api_url) + "checkuser").buildUpon()
        .appendQueryParameter("ownerId", ownerId)
        .appendQueryParameter("version", versionName)
        .appendQueryParameter("build", versionCode.toString())
        .build().toString(),
    CheckUser::class.java,
    Response.Listener { onSuccess(it) },
    Response.ErrorListener { onError(it) }
)
