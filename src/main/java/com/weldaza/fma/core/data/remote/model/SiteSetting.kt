/*
 * One named setting within a category, with a ValueType string and a value generic over T. Parsing
 * goes through SiteSettingDeserializer rather than Gson's default reflection.
 */
package com.weldaza.fma.core.data.remote.model

import com.weldaza.fma.core.data.remote.model.gsonadapter.SiteSettingDeserializer
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(SiteSettingDeserializer::class)
data class SiteSetting<T>(
    @SerializedName("Category")
    val category: String?,
    @SerializedName("Name")
    val name: String?,
    @SerializedName("Value")
    val value: T?,
    @SerializedName("ValueType")
    val valueType: String?
)
