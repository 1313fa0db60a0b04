package com.weldaza.fma.model;

import java.io.Serializable;

/** A line of a client's purchase, with the sale it belongs to. */
public class SaleItem implements Serializable {
	/**
	 * Holds the purchase date for this line; null until set.
	 */
	private Sale sale;

	public Sale getSale() {
		return sale;
	}

	public void setSale(Sale sale) {
		this.sale = sale;
	}
}
