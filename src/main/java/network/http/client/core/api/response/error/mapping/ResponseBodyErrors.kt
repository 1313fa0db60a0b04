package network.http.client.core.api.response.error.mapping

import network.auth.client.data.remote.http.error.model.HttpErrorException
import okhttp3.ResponseBody

/** The error a service's answer with [status] and this body stands for. */
fun ResponseBody?.toException(status: Int): Throwable =
    HttpErrorException(status, this?.contentType()?.toString() ?: "text/plain", this?.string().orEmpty())
