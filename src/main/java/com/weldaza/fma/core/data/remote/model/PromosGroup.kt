/*
 * Promo group id, name and icon read by Gson, each nullable; Serializable like the PromoGroup that
 * wraps it.
 */
package com.weldaza.fma.core.data.remote.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class PromosGroup(
    @SerializedName("id") val id: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("icon") val icon: Int?
) : Serializable
