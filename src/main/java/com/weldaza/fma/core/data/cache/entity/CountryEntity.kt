package com.weldaza.fma.core.data.cache.entity

/** A country as the cache keys its provinces. */
data class CountryEntity(val id: Int, val code: String)
