/*
 * Holds a count and sortOrder; count is not range-checked here.
 */
package com.weldaza.fma.core.data.cache.params

data class FindWapLocationsCacheParam(val count: Int, val sortOrder: List<Pair<String, Boolean>>)
