/*
 * Wraps one page of results of type T together with its paging counts. Keys in either PascalCase
 * or camelCase are accepted.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, so instances compare by identity. The counts are non-null Ints, so a
 * missing key becomes 0. The results list can also be read from a visits key.
 */
class PagedResults<T>(
    @field:SerializedName(value = "ResultCount", alternate = ["resultCount"]) val resultCount: Int,
    @field:SerializedName(value = "PageCount", alternate = ["pageCount"]) private val pageCount: Int,
    @field:SerializedName(value = "PageSize", alternate = ["pageSize"]) private val pageSize: Int,
    @field:SerializedName(value = "CurrentPage", alternate = ["currentPage"]) private val currentPage: Int,
    @SerializedName(value = "Results", alternate = ["results", "visits"]) val results: List<T>?,
)
