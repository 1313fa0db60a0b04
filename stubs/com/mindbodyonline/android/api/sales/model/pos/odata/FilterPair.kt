/* Replacement for the maker's private sales library com.mindbodyonline.android.api.sales (not available). */
package com.mindbodyonline.android.api.sales.model.pos.odata

import com.mindbodyonline.android.api.sales.model.pos.ODataFilters

/** One condition of an OData filter: a field compared with a value. */
class FilterPair(val field: String, private val type: ODataFilters.FilterType, private val value: Any?) {
    override fun toString() = "$field ${type.text} ${if (value is String) "'$value'" else value}"
}

/** Conditions joined by one operator, in parentheses. */
class FilterGrouping(private val operator: ODataFilters.Operator) {
    private val pairs = ArrayList<FilterPair>()

    fun add(pair: FilterPair): FilterGrouping = apply { pairs.add(pair) }

    override fun toString() = pairs.joinToString(" ${operator.text} ", "(", ")")
}
