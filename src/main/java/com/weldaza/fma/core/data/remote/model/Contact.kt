/*
 * Holds one contact entry as read from JSON by Gson: the place name, address lines, coordinates,
 * ways to reach it, one opening-hours string per weekday and any extra links. Every property is
 * nullable, so a missing key leaves null rather than failing.
 */
package com.weldaza.fma.core.data.remote.model

import com.weldaza.fma.common.SiteLocationIdentifiable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable so it can go through Java serialization, which also needs each ExtraLink
 * in extraLinks to be Serializable.
 */
data class Contact(
    @SerializedName("title") val title: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("address2") val address2: String?,
    @SerializedName("comments") val comments: String?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("website") val website: String?,
    @SerializedName("monday") val monday: String?,
    @SerializedName("tuesday") val tuesday: String?,
    @SerializedName("wednesday") val wednesday: String?,
    @SerializedName("thursday") val thursday: String?,
    @SerializedName("friday") val friday: String?,
    @SerializedName("saturday") val saturday: String?,
    @SerializedName("sunday") val sunday: String?,
    @SerializedName("extra_links") val extraLinks: List<ExtraLink>?,
    @SerializedName("siteid") override val siteId: String?,
    @SerializedName("locationid") override val locationId: String?
) : SiteLocationIdentifiable, Serializable
