/*
 * Builds a SiteSetting from a JSON object by reading its ValueType tag and converting Value into a
 * Boolean, Int or String to match. Unknown tags, or values that fail to convert, keep the raw JSON
 * text instead. Category and Name are copied as strings, and anything that is not a JSON object
 * becomes a setting holding only its raw text.
 */
package com.weldaza.fma.core.data.remote.model.gsonadapter

import com.weldaza.fma.core.data.remote.model.SiteSetting
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

/**
 * Converts the polymorphic values of site's setting dynamically
 */
class SiteSettingDeserializer :
    JsonDeserializer<SiteSetting<Any>> {

    private fun getValueType(jsonObject: JsonObject): String? {
        return jsonObject.get("ValueType")?.let {
            // A ValueType that is an object, array or JSON null gives null, which later selects
            // the unknown branch.
            if (it.isJsonPrimitive) it.asString

            else null
        }
    }

    private fun parseValue(jsonObject: JsonObject): SettingValue<Any> {
        val type = getValueType(jsonObject)
        val value = jsonObject.get("Value")

        return try {
            when (type) {
                "Boolean" -> SettingValue.BooleanValue(value?.asBoolean)
                "Int32" -> SettingValue.IntValue(value?.asInt)
                "String" -> SettingValue.StringValue(value?.asString)
                else -> SettingValue.UnknownValue(value?.toString())
            }
        } catch (e: Exception) {
            // A Value that does not fit its tag, such as ValueType Int32 with Value "abc", lands
            // here and keeps its JSON text, quotes included.
            SettingValue.UnknownValue(value?.toString())
        } as SettingValue<Any>
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SiteSetting<Any> {
        json?.let {
            if(it.isJsonObject) {
                parseValue(it.asJsonObject).let {setting ->

                    val type = getValueType(it.asJsonObject)
                    val name= it.asJsonObject.get("Name")?.asString
                    val category = it.asJsonObject.get("Category")?.asString

                    return SiteSetting(
                        category, name, setting.value, type
                    )
                }
            }
        }

        // Covers null and non-object input; for null input the stored value is also null.
        return SiteSetting(null, null, json?.toString(), null)

    }

    private sealed class SettingValue<T: Any> {
        abstract val value: T?
        data class BooleanValue(override val value: Boolean?) : SettingValue<Boolean>()
        data class IntValue(override val value: Int?) : SettingValue<Int>()
        data class StringValue(override val value: String?) : SettingValue<String>()
        data class UnknownValue(override val value: String?) : SettingValue<String>()
    }
}
