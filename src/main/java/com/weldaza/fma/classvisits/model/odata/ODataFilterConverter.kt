/*
 * Turns a ClassVisitFilter into OData filters, ANDing item type with contract state and optionally
 * adding a location match; the ordering conversion yields none.
 */
package com.weldaza.fma.classvisits.model.odata

import com.weldaza.fma.classvisits.model.ClassVisitFilter
import com.mindbodyonline.android.api.sales.model.pos.ODataFilters
import com.mindbodyonline.android.api.sales.model.pos.ODataOrderBy
import com.mindbodyonline.android.api.sales.model.pos.odata.FilterGrouping
import com.mindbodyonline.android.api.sales.model.pos.odata.FilterPair

fun ClassVisitFilter.toODataFilter() = ODataFilters().apply {
    addOrSet(
        FilterGrouping(ODataFilters.Operator.AND)
            .add(FilterPair("ItemType", ODataFilters.FilterType.EQ, itemType))
            .add(FilterPair("HasContract", ODataFilters.FilterType.EQ, hasContract))
    )
    // A location id of 0 means no location filter
    locationId?.takeIf { it != 0 }?.let {
        // Reached only for a non-null, nonzero id; a null or 0 id leaves just the ANDed item-type
        // and contract group.
        addOrSet(FilterPair("UsedAtLocationId", ODataFilters.FilterType.EQ, it))
    }
}

fun ClassVisitFilter.toODataOrderBy(): ODataOrderBy? = null
