package com.weldaza.fma.model.enums;

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer;

import java.util.Comparator;

/**
 * How the studio orders its catalogue: its own order, or by price. Entries the order does not tell apart are
 * ordered by the given comparator.
 */
public enum CatalogFeedItemPackageSortOrder {
	STUDIO,
	PRICE_LOW_TO_HIGH,
	PRICE_HIGH_TO_LOW;

	/** The order the servers name, such as "PriceLowToHigh"; the studio's own order for any other. */
	public static CatalogFeedItemPackageSortOrder fromString(String value) {
		for (CatalogFeedItemPackageSortOrder order : values()) {
			// PRICE_LOW_TO_HIGH matches "PriceLowToHigh" in any case. A null value matches nothing
			// and gives STUDIO.
			if (order.name().replace("_", "").equalsIgnoreCase(value)) {
				return order;
			}
		}
		return STUDIO;
	}

	@SuppressWarnings("unchecked")
	public int compareContainers(Comparator comparator, CatalogItemOrPackageContainer first, CatalogItemOrPackageContainer second) {
		int order;
		switch (this) {
			case PRICE_LOW_TO_HIGH:
				order = first.getPrice().compareTo(second.getPrice());
				break;
			case PRICE_HIGH_TO_LOW:
				// Operands are swapped to reverse the price order.
				order = second.getPrice().compareTo(first.getPrice());
				break;
			default:
				order = Integer.compare(first.getSortOrder(), second.getSortOrder());
		}
		// Ties fall back to the given comparator, so it decides among equal prices or equal studio
		// sort orders.
		return order != 0 ? order : comparator.compare(first, second);
	}
}
