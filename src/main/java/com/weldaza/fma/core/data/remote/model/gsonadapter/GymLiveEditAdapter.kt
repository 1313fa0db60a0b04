/*
 * Reads a GymLiveEdit only when the next JSON value is an object, skipping any other value and
 * yielding null; writing delegates to a plain Gson instance.
 */
package com.weldaza.fma.core.data.remote.model.gsonadapter

import com.weldaza.fma.core.data.remote.model.GymLiveEdit
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 *
 * Wraps the GymLiveEdit object it self. Only the JSON object will be serialized/deserialized successfully.
 * */
class GymLiveEditAdapter: TypeAdapter<GymLiveEdit>() {
    private val gson = Gson()

    override fun write(out: JsonWriter?, value: GymLiveEdit?) {
        out?.jsonValue(gson.toJson(value))
    }

    override fun read(`in`: JsonReader?): GymLiveEdit? {
        `in`?.let {
            when (it.peek()) {
                JsonToken.BEGIN_OBJECT -> {
                    return gson.fromJson(it, GymLiveEdit::class.java)
                }
                else -> {
                    // Skipping consumes the mismatched value, such as an array or string, so the
                    // reader stays positioned for the next field.
                    it.skipValue()
                }
            }
        }
        return null
    }
}
