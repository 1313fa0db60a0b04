/*
 * Wraps a single LiabilityInfo object from a response behind a plain getter and setter, with no
 * check or default, so the field stays null until set. The toString adds the inherited status,
 * message, XML detail and paging values.
 */
package com.weldaza.fma.model;

public class GetLiabilityInfoResponse extends BaseMindBodyResponse {
	// ********* members *************
	private LiabilityInfo liabilityInfo;
	
	
	
	// ************* methods **************
	
	public LiabilityInfo getLiabilityInfo() {
		return liabilityInfo;
	}

	public void setLiabilityInfo(LiabilityInfo liabilityInfo) {
		this.liabilityInfo = liabilityInfo;
	}
	
	// *** other public methods ***
	
	@Override
	public String toString() {
		return "GetLiabilityInfoResponse [liabilityInfo=" + liabilityInfo
				+ ", getStatus()=" + getStatus() + ", getMessage()="
				+ getMessage() + ", getXmlDetail()=" + getXmlDetail()
				+ ", getResultCount()=" + getResultCount()
				+ ", getCurrentPageIndex()=" + getCurrentPageIndex()
				+ ", getTotalPageCount()=" + getTotalPageCount() + "]";
	}
}
