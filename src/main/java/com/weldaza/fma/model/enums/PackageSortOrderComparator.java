/*
 * Adapts a CatalogFeedItemPackageSortOrder into a raw Comparator so that catalog containers can be
 * used with standard sorts. Each comparison casts both arguments and passes them, together with
 * the inner comparator, to the sort order.
 */
package com.weldaza.fma.model.enums;

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer;

import java.util.Comparator;

/**
 * Orders catalog entries through the given sort order.
 */
public final class PackageSortOrderComparator implements Comparator {
    public final CatalogFeedItemPackageSortOrder sortOrder;
    public final Comparator comparator;

    public PackageSortOrderComparator(CatalogFeedItemPackageSortOrder sortOrder, Comparator comparator) {
        this.sortOrder = sortOrder;
        this.comparator = comparator;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Any element that is not a CatalogItemOrPackageContainer throws ClassCastException here,
        // so only lists of those containers can be sorted.
        return sortOrder.compareContainers(comparator, (CatalogItemOrPackageContainer) o1, (CatalogItemOrPackageContainer) o2);
    }
}
