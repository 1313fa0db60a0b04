package network.auth.client.data.remote.http.error.model

/** A service answered with an error [status] and [body]. */
class HttpErrorException(val status: Int, val contentType: String, val body: String) : Exception("HTTP $status: $body")
