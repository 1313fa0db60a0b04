/*
 * Replacement for the maker's private sales library com.mindbodyonline.android.api.sales (not available): the
 * OData filter and order of a catalogue query. toString() is the filter in OData's $filter syntax.
 */
package com.mindbodyonline.android.api.sales.model.pos

import com.mindbodyonline.android.api.sales.model.pos.odata.FilterGrouping
import com.mindbodyonline.android.api.sales.model.pos.odata.FilterPair

class ODataFilters {
    enum class Operator(val text: String) { AND("and") }
    enum class FilterType(val text: String) { EQ("eq") }

    private val filters = LinkedHashMap<String, Any>()

    /** Adds a filter, replacing the one on the same field (or the same grouping). */
    fun addOrSet(filter: FilterGrouping): ODataFilters = apply { filters[filter.toString()] = filter }

    fun addOrSet(filter: FilterPair): ODataFilters = apply { filters[filter.field] = filter }

    override fun toString() = filters.values.joinToString(" ${Operator.AND.text} ")
}

/** The order of a catalogue query. */
class ODataOrderBy
