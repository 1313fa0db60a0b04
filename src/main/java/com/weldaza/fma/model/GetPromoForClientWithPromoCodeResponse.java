package com.weldaza.fma.model;

import java.util.List;

public class GetPromoForClientWithPromoCodeResponse extends BaseMindBodyResponse {

	/**
	 * The promos field consists of MBOPromo objects
	 */
	private List<MBOPromo> promos;

	/**
	 * Gets the List of MBOPromo objects contained in this response
	 * 
	 * @return	List of MBOPromo objects
	 */
	public List<MBOPromo> getMBOPromos() {
		// Returns the stored list itself, so changes made by the caller show up in this response.
		// It is null until setPromos is called.
		return this.promos;
	}

	/**
	 * Sets the List of MBOPromo objects
	 * 
	 * @param	promos	A list of MBOPromo objects
	 */
	public void setPromos(List<MBOPromo> promos){
		this.promos = promos;
	}

	/**
	 * Gets a string representation of this object's properties, along with the super-class properties
	 */
	@Override
	public String toString() {
		return "GetPromoForClientWithPromoCodeResponse [promos=" + this.promos
				+ ", getStatus()=" + getStatus() + ", getMessage()="
				+ getMessage() + ", getXmlDetail()=" + getXmlDetail()
				+ ", getResultCount()=" + getResultCount()
				+ ", getCurrentPageIndex()=" + getCurrentPageIndex()
				+ ", getTotalPageCount()=" + getTotalPageCount() + "]";
	}

}
