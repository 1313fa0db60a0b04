/*
 * Replacement for the maker's private library com.mindbodyonline.data (not available): the cache the app reads a
 * site's locations from, and the signed-in user's sites (fetched from the identity service through MbDataService).
 */
package com.mindbodyonline.data.services.http.api

import com.android.volley.Request
import com.android.volley.Response
import com.mindbodyonline.domain.Location
import com.mindbodyonline.domain.UserSite

class MbCacheService private constructor() {
    private val locations = LinkedHashMap<Int, MutableMap<Int, Location>>()

    fun getUserSites(listener: Response.Listener<List<UserSite>>, errorListener: Response.ErrorListener) {
        val data = MbDataService.getInstance()
        data.call(Request.Method.GET, "me/sites", null, data.token, Array<UserSite>::class.java,
            { sites -> listener.onResponse(sites.toList()) }, errorListener)
    }

    @Synchronized
    fun hasLocations(siteId: Int) = !locations[siteId].isNullOrEmpty()

    @Synchronized
    fun getLocation(siteId: Int, locationId: Int): Location? = locations[siteId]?.get(locationId)

    @Synchronized
    fun getLocations(siteId: Int): List<Location> = locations[siteId]?.values?.toList() ?: emptyList()

    @Synchronized
    fun saveLocations(list: List<Location>) {
        list.forEach { locations.getOrPut(it.siteId) { LinkedHashMap() }[it.id] = it }
    }

    companion object {
        private val instance = MbCacheService()

        @JvmStatic
        fun getInstance() = instance
    }
}
