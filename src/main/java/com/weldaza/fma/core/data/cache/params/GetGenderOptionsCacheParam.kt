/*
 * Holds an Int siteId and sortOrder; both feed generated equals and hashCode.
 */
package com.weldaza.fma.core.data.cache.params

data class GetGenderOptionsCacheParam(val siteId: Int, val sortOrder: List<Pair<String, Boolean>>)
