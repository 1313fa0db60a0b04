/*
 * Pairs a numeric staff id with a string site id; being a data class, instances compare by these
 * values.
 */
package com.weldaza.fma.feature.staff.getstaff

data class GetStaffParam(
    val staffId: Long,
    val siteId: String
)
