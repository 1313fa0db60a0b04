/*
 * Decodes a buffered JSON source into the requested class with Gson, turning any failure into a
 * JsonParsingError.
 */
package com.weldaza.fma.core.data.remote.model.gsonadapter

import com.google.gson.Gson
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.BufferedSource
import java.io.IOException
import kotlin.reflect.KClass

/**
 * A [ResponseParser] that uses the [Gson] library to parse JSON.
 */
data class GsonParser(private val gson: Gson) : ResponseParser {
    @Throws(IOException::class)
    override fun <T : Any> parse(json: BufferedSource, type: KClass<T>): T {
        return try {
            gson.fromJson(json.asResponseBody().charStream(), type.java)
        } catch (e: Exception) {
            throw ResponseParser.JsonParsingError(cause = e)
        } finally {
            // The source is closed on success and failure alike, so callers must not read it
            // afterwards.
            json.close()
        }
    }
}
