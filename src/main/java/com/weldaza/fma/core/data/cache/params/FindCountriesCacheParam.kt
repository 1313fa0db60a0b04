/*
 * Holds only a sortOrder list; data-class equality treats reordered pairs as different.
 */
package com.weldaza.fma.core.data.cache.params

data class FindCountriesCacheParam(val sortOrder: List<Pair<String, Boolean>> = emptyList())
