/*
 * Carries a response's list of Client objects as an ArrayList behind a plain getter and setter.
 * Its toString prints that list under the label clients, followed by the inherited status,
 * message, XML detail and paging values.
 */
package com.weldaza.fma.model;

import java.util.ArrayList;

public class GetClientsMatchingNamesResponse extends BaseMindBodyResponse {

	// ********* members ***********

	private ArrayList<Client> mClients;
	
	
	
	// ********* methods **********

	// *** getters and setters ***
	public ArrayList<Client> getClients() {
		return mClients;
	}

	public void setClients(ArrayList<Client> mClients) {
		this.mClients = mClients;
	}

	// *** other public methods ***
	
	@Override
	public String toString() {
		return "GetClientsMatchingNamesResponse [clients=" + mClients
				+ ", getStatus()=" + getStatus() + ", getMessage()="
				+ getMessage() + ", getXmlDetail()=" + getXmlDetail()
				+ ", getResultCount()=" + getResultCount()
				+ ", getCurrentPageIndex()=" + getCurrentPageIndex()
				+ ", getTotalPageCount()=" + getTotalPageCount() + "]";
	}
}
