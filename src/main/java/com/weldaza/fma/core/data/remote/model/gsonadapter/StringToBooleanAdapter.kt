/*
 * Reads a boolean from a JSON string, number or boolean token, treating positive integers as true;
 * any other token is skipped and read as false.
 */
package com.weldaza.fma.core.data.remote.model.gsonadapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Type adapter for strings, boolean, and numbers to give a boolean interpretation of the value.
 */
class StringToBooleanAdapter : TypeAdapter<Boolean>() {

    override fun write(out: JsonWriter, value: Boolean?) {
        out.value(value)
    }

    override fun read(input: JsonReader): Boolean? {
        return when (input.peek()) {
            JsonToken.STRING -> {
                val value: String? = input.nextString()
                try {
                    // For example "3" gives true and "0" or "-1" give false; a non-numeric string
                    // such as "true" falls through to toBoolean below.
                    value?.toInt()?.let { it > 0 } ?: false
                } catch (e: NumberFormatException) {
                    // toBoolean ignores case, so "TRUE" gives true and anything else, like "yes",
                    // gives false.
                    value?.toBoolean()
                }
            }
            JsonToken.NUMBER -> {
                input.nextInt().let { value ->
                    value > 0
                }
            }
            JsonToken.BOOLEAN -> {
                input.nextBoolean()
            }
            else -> {
                input.skipValue()
                false
            }
        }
    }
}
