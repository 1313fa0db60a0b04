package com.weldaza.fma.network.requests

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.weldaza.fma.Application
import com.weldaza.fma.common.json.GsonFactory
import java.nio.charset.Charset
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** A call (a GET unless [method] says otherwise) of one of the app's JSON services, parsed with Gson into [type]. */
open class GsonRequest<T>(
    url: String,
    private val type: Class<T>,
    private val listener: Response.Listener<T>,
    errorListener: Response.ErrorListener,
    method: Int = Method.GET
) : Request<T>(method, url, errorListener) {

    override fun parseNetworkResponse(response: NetworkResponse): Response<T> = try {
        // The charset comes from the Content-Type header, with UTF-8 when the header names none.
        val json = String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")))
        // Cache headers are parsed so Volley's cache follows what the server sends.
        Response.success(GsonFactory.gson().fromJson(json, type), HttpHeaderParser.parseCacheHeaders(response))
    } catch (e: Exception) {
        // Any failure, bad JSON included, reaches the error listener as a ParseError instead of
        // being thrown.
        Response.error(ParseError(e))
    }

    override fun deliverResponse(response: T) = listener.onResponse(response)

    fun send() {
        // Uses the app-wide queue, so every call shares its threads and cache.
        Application.getInstance().requestQueue.add(this)
    }
}

/** Calls one of the app's JSON services and suspends until its answer; a failed call throws its error. */
suspend fun <T> gsonCall(url: String, type: Class<T>, method: Int = Request.Method.GET): T = suspendCancellableCoroutine { continuation ->
    val request = GsonRequest(url, type, { continuation.resume(it) }, { continuation.resumeWithException(it) }, method)
    // Cancelling the coroutine cancels the request, so Volley delivers nothing to a continuation
    // that is already finished.
    continuation.invokeOnCancellation { request.cancel() }
    request.send()
}
