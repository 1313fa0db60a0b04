/*
 * Wraps a response's list of SaleItem entries and provides a comparator that orders them by the
 * date of each item's Sale, oldest first. Items with no sale date sort after dated ones. Each
 * comparison reaches the date through getSale(), so every item compared must carry a non-null
 * Sale.
 */
package com.weldaza.fma.model;

import java.util.Comparator;
import java.util.List;

public class GetPurchasesResponse extends BaseMindBodyResponse {

	/**
	 * 
	 * @return standard comparator for sorting collections of items by date
	 */
	public static Comparator<SaleItem> getSaleItemComparatorByDate() {
		return new SaleDateComparator();
	}
	
	/**
	 * Declared without an access modifier, so code in the same package can reach the list without
	 * the accessors.
	 */
	List<SaleItem> saleItems;

	public List<SaleItem> getSaleItems() {
		return saleItems;
	}

	public void setSaleItems(List<SaleItem> saleItems) {
		this.saleItems = saleItems;
	}

	@Override
	public String toString() {
		return "GetPurchasesResponse [saleItems=" + saleItems + ", getStatus()="
				+ getStatus() + ", getMessage()=" + getMessage()
				+ ", getXmlDetail()=" + getXmlDetail() + ", getResultCount()="
				+ getResultCount() + ", getCurrentPageIndex()="
				+ getCurrentPageIndex() + ", getTotalPageCount()="
				+ getTotalPageCount() + "]";
	}
	
	//
	// inner classes used for comparison
	//
	private static class SaleDateComparator implements Comparator<SaleItem> {

		@Override
		public int compare(SaleItem lhs, SaleItem rhs)
		{
			if (lhs.getSale().getSaleDate() == null && rhs.getSale().getSaleDate() == null)
				return 0;
			if (lhs.getSale().getSaleDate() == null  && rhs.getSale().getSaleDate() != null)
				return 1;
			if (lhs.getSale().getSaleDate() != null  && rhs.getSale().getSaleDate() == null)
				return -1;
			
	        return lhs.getSale().getSaleDate().compareTo(rhs.getSale().getSaleDate());
		}

	}
}
