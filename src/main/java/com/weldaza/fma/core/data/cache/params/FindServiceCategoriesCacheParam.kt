/*
 * Holds a Long siteId with sortOrder; equality and hashCode use both.
 */
package com.weldaza.fma.core.data.cache.params

data class FindServiceCategoriesCacheParam(val siteId: Long, val sortOrder: List<Pair<String, Boolean>>)
