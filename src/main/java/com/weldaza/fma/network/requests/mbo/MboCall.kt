package com.weldaza.fma.network.requests.mbo

import com.android.volley.Response
import com.weldaza.fma.model.BaseMindBodyResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Sends a request of the MINDBODY API and suspends until its response; a failed request throws its error. */
suspend fun <T : BaseMindBodyResponse> mboCall(create: (Response.ErrorListener, Response.Listener<T>) -> MboRequest<T>): T =
    suspendCancellableCoroutine { continuation ->
        val request = create({ continuation.resumeWithException(it) }, { continuation.resume(it) })
        // Registered before execute(), so a cancellation at any point also cancels the queued
        // Volley request.
        continuation.invokeOnCancellation { request.cancel() }
        request.execute()
    }
