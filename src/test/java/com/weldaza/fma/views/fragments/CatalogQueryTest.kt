/*
 * Checks the OData filter built for a category's packages and how packages are ordered under each
 * studio sort order. The location condition is compared for the model as built and for copies with
 * location 0 and 2, and three catalogue entries, two at the same price, are sorted with a by-name
 * tiebreaker.
 */
package com.weldaza.fma.views.fragments

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.weldaza.fma.classvisits.model.odata.toODataFilter
import com.weldaza.fma.mapper.toRemote
import com.weldaza.fma.model.enums.CatalogFeedItemPackageSortOrder
import com.weldaza.fma.model.enums.PackageSortOrderComparator
import com.weldaza.fma.shared.domain.params.PackageRemoteModel
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test

class CatalogQueryTest {
    @Test
    fun theFilterAsksForPackagesWithoutContractAndAtTheLocationWhenOneIsChosen() {
        val filter = PackageRemoteModel(11, "Class Passes", 50, 0).toRemote()
        assertEquals("(ItemType eq 'Package' and HasContract eq false)", filter.toODataFilter().toString())
        // A location of 0 adds no location condition, the same as the model as built.
        assertEquals("(ItemType eq 'Package' and HasContract eq false)", filter.copy(locationId = 0).toODataFilter().toString())
        assertEquals(
            "(ItemType eq 'Package' and HasContract eq false) and UsedAtLocationId eq 2",
            filter.copy(locationId = 2).toODataFilter().toString()
        )
    }

    @Test
    fun packagesFollowTheStudiosSortOrderAndTiesTheGivenComparator() {
        val drop = CatalogItemOrPackageContainer("Drop-In", BigDecimal("18"), 2)
        val pack = CatalogItemOrPackageContainer("Ten Pack", BigDecimal("150"), 1)
        val same = CatalogItemOrPackageContainer("Another", BigDecimal("18"), 3)
        fun sorted(order: String) = listOf(drop, pack, same).sortedWith(
            PackageSortOrderComparator(CatalogFeedItemPackageSortOrder.fromString(order), compareBy<CatalogItemOrPackageContainer> { it.name })
                as Comparator<CatalogItemOrPackageContainer>
        ).map { it.name }
        // Drop-In and Another both cost 18, so the name tiebreaker puts Another first in either
        // price order.
        assertEquals(listOf("Another", "Drop-In", "Ten Pack"), sorted("PriceLowToHigh"))
        assertEquals(listOf("Ten Pack", "Another", "Drop-In"), sorted("PriceHighToLow"))
        // An unrecognised order name sorts by each entry's own sort order: Ten Pack (1), Drop-In
        // (2), Another (3).
        assertEquals(listOf("Ten Pack", "Drop-In", "Another"), sorted("anything else"))
    }
}
