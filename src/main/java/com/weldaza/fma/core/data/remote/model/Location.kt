/*
 * Reads a site location from JSON keys in either PascalCase or camelCase, because each field lists
 * the camelCase spelling as an alternate.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor. Keys
 * missing from the JSON therefore stay null. masterLocationId is a Long, while the other IDs are
 * Ints. databaseName is private and can only be seen through the generated data-class members.
 */
data class Location(
    @field:SerializedName(value = "SiteId", alternate = ["siteId"]) val siteId: Int? = null,
    @field:SerializedName(value = "SiteLocationId", alternate = ["siteLocationId"]) val siteLocationId: Int? = null,
    @field:SerializedName(value = "MasterLocationId", alternate = ["masterLocationId"]) val masterLocationId: Long? = null,
    @field:SerializedName(value = "SiteName", alternate = ["siteName"]) val siteName: String? = null,
    @field:SerializedName(value = "LocationName", alternate = ["locationName"]) val locationName: String? = null,
    @field:SerializedName(value = "TimeZoneId", alternate = ["timeZoneId"]) val timeZoneId: String? = null,
    @field:SerializedName(value = "PhoneNumber", alternate = ["phoneNumber"]) val phoneNumber: String? = null,
    @field:SerializedName(value = "DatabaseName", alternate = ["databaseName"]) private val databaseName: String? = null,
)
