/*
 * Holds a country entity and sortOrder; equality relies on CountryEntity's equals.
 */
package com.weldaza.fma.core.data.cache.params

import com.weldaza.fma.core.data.cache.entity.CountryEntity

data class FindProvincesCacheParam(val country: CountryEntity, val sortOrder: List<Pair<String, Boolean>>)
