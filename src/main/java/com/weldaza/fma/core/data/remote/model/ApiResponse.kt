package com.weldaza.fma.core.data.remote.model

import com.weldaza.fma.model.BaseMindBodyResponse

/**
 * Wrapper around a network request result, telling apart success, an empty result and the
 * different kinds of errors.
 */
sealed class ApiResponse<out T>(private val value: T?) {

    /* A successful response */
    data class Success<T>(val result: T) : ApiResponse<T>(result)

    /* An error returned by the API */
    data class ApiError(val error: ResponseError) : ApiResponse<Nothing>(null)

    /* A successful response with an empty body */
    class Empty : ApiResponse<Nothing>(null)

    /* An error reported by an upstream service */
    data class UpstreamServiceError(val response: BaseMindBodyResponse) : ApiResponse<Nothing>(null)

    /* A response that could not be handled as expected */
    data class UnexpectedResponseError(val error: Throwable?, val body: String? = null) :
        ApiResponse<Nothing>(null)

    companion object Factory {

        /**
         * Factory methods return the concrete subtype, so callers can read result or error without
         * casting.
         */
        fun <T> success(result: T): Success<T> {
            return Success(result)
        }

        fun empty(): Empty {
            return Empty()
        }

        /**
         * A null error yields Empty rather than an ApiError, so callers treat a missing error body
         * as an empty success.
         */
        fun fromError(error: ResponseError?): ApiResponse<Nothing> {
            return error?.let {
                apiError(error = it)
            } ?: empty()
        }

        fun apiError(error: ResponseError): ApiError {
            return ApiError(error = error)
        }

        fun upstreamServiceError(response: BaseMindBodyResponse): UpstreamServiceError {
            return UpstreamServiceError(response)
        }

        /**
         * Used to indicate that some unexpected exception has occurred and cannot be categorized
         * @param error Throwable instance
         * @param body The body of the response, if any.
         */
        fun unexpectedResponse(
            error: Throwable?,
            body: String? = null
        ): UnexpectedResponseError {
            // Both arguments may be null; body defaults to null when the raw response text is
            // unavailable.
            return UnexpectedResponseError(error, body)
        }

    }
}
