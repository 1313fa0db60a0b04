package com.weldaza.fma.model;

import java.io.Serializable;
import java.util.Date;

/** A client's purchase at the studio. */
public class Sale implements Serializable {
	private Date saleDate;

	/**
	 * Hands back the stored Date itself, so changing it changes this sale.
	 */
	public Date getSaleDate() {
		return saleDate;
	}

	public void setSaleDate(Date saleDate) {
		this.saleDate = saleDate;
	}
}
