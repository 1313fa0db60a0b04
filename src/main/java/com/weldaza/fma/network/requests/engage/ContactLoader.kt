package com.weldaza.fma.network.requests.engage

import android.net.Uri
import com.android.volley.Response
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.Application
import com.weldaza.fma.core.data.remote.model.ContactResponse
import com.weldaza.fma.network.requests.GsonRequest
import com.weldaza.fma.storage.CredentialsManager

/** Loads the contact info of the gym [api] from the engage API and keeps it in the session. */
class ContactLoader(
    api: String,
    credentialsManager: CredentialsManager,
    listener: Response.Listener<ContactResponse>,
    errorListener: Response.ErrorListener
) : GsonRequest<ContactResponse>(
    Application.getInstance().getString(R.string.engage_api_url) + "gyms/" + Uri.encode(api) + "/contact",
    ContactResponse::class.java,
    Response.Listener {
        /**
         * Stored before the listener runs, so the listener can already read the contact info from
         * the credentials manager.
         */
        credentialsManager.contactInfo = it
        listener.onResponse(it)
    },
    errorListener
) {
    fun execute() = send()
}
