/*
 * Bundles the active flag, paging and sortOrder; generated equals compares all four.
 */
package com.weldaza.fma.core.data.cache.params

data class FindPassesCacheParam(val isActive: Boolean, val page: Int, val pageSize: Int, val sortOrder: List<Pair<String, Boolean>>)
