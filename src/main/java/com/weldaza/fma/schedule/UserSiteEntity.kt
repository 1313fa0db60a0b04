/*
 * Pairs a record id with a site's id, name and client id.
 */
package com.weldaza.fma.schedule

data class UserSiteEntity(
        val id: Long,
        val siteId: Int,
        val siteName: String,
        val siteClientId: Int,
)
