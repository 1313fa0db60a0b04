/*
 * Converts a Volley failure into an exception. A missing connection gives ApiException; any other
 * failure gives an HttpErrorException built from the network response or, without one, from the
 * supplied defaults.
 */
package com.weldaza.fma.mapper

import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.weldaza.fma.error.ApiException
import network.auth.client.data.remote.http.error.model.HttpErrorException
import java.net.HttpURLConnection
import java.nio.charset.StandardCharsets

fun VolleyError.toHttpError(
    defaultStatusCode: Int = HttpURLConnection.HTTP_FORBIDDEN,
    defaultContentType: String = "text/plain",
    defaultErrorBody: String = "No token supplied"
): Exception {
    return if (this is NoConnectionError) {
        ApiException()
    } else {
        networkResponse?.let { resp ->
            val statusCode = resp.statusCode
            val contentType = resp.headers?.get("Content-Type") ?: defaultContentType
            // The body is taken first from the response bytes decoded as UTF-8, then from the
            // error message, then from defaultErrorBody. A missing Content-Type header falls back
            // to defaultContentType.
            val body = resp.data?.toString(StandardCharsets.UTF_8) ?: this.message
            return@let HttpErrorException(status = statusCode, contentType = contentType, body = body ?: defaultErrorBody)
        } ?: HttpErrorException(status = defaultStatusCode, contentType = defaultContentType, body = defaultErrorBody)
    }
}
