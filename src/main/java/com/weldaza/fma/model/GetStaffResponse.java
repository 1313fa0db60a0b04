/*
 * Carries a response's list of Staff members behind a plain getter and setter, with no sorting
 * helper. The toString labels the list as staff and appends the inherited status, message, XML
 * detail and paging values.
 */
package com.weldaza.fma.model;

import java.util.List;

public class GetStaffResponse extends BaseMindBodyResponse {

	// ************* members ****************
	private List<Staff> staffMembers;
	
	
	
	// *************** methods ****************
	
	
	// *** getters and setters ***
	public List<Staff> getStaffMembers() {
		return staffMembers;
	}

	public void setStaffMembers(List<Staff> staffMembers) {
		this.staffMembers = staffMembers;
	}

	// *** other public methods ***
	
	@Override
	public String toString() {
		return "GetStaffResponse [staff=" + staffMembers + ", getStatus()="
				+ getStatus() + ", getMessage()=" + getMessage()
				+ ", getXmlDetail()=" + getXmlDetail() + ", getResultCount()="
				+ getResultCount() + ", getCurrentPageIndex()="
				+ getCurrentPageIndex() + ", getTotalPageCount()="
				+ getTotalPageCount() + "]";
	}
}
