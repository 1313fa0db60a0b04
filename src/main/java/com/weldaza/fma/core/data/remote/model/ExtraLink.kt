/*
 * Pairs a link address with its display label; Serializable because Contact holds a list of these.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExtraLink(
    @SerializedName(value = "url")
    val url: String?,
    @SerializedName(value = "label")
    val label: String?
) : Serializable
