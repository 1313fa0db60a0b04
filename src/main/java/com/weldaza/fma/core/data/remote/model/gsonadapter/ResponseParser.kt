/*
 * Declares how a JSON source is decoded into a given class; JsonParsingError extends IOException,
 * so one catch covers both parse and read failures.
 */
package com.weldaza.fma.core.data.remote.model.gsonadapter

import java.io.IOException
import kotlin.reflect.KClass

import okio.BufferedSource

interface ResponseParser {
    @Throws(JsonParsingError::class, IOException::class)
    fun <T : Any> parse(json: BufferedSource, type: KClass<T>): T

    data class JsonParsingError(
        override val message: String? = null,
        override val cause: Throwable? = null
    ) : IOException(message, cause)
}
