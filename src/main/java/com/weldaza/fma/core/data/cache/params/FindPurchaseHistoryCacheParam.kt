/*
 * Carries page, pageSize and sortOrder, with no defaults or range checks.
 */
package com.weldaza.fma.core.data.cache.params

data class FindPurchaseHistoryCacheParam(val page: Int, val pageSize: Int, val sortOrder: List<Pair<String, Boolean>>)
