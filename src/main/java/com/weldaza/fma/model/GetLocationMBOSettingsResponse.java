/*
 * Holds one LocationMBOSettings object from a response behind a plain getter and setter.
 */
package com.weldaza.fma.model;

public class GetLocationMBOSettingsResponse extends BaseMindBodyResponse {

	// ********* members **************
	private LocationMBOSettings locationSettings;
	
	
	
	// ************ methods ***************

	public LocationMBOSettings getLocationSettings() {
		return locationSettings;
	}

	public void setLocationSettings(LocationMBOSettings locationSettings) {
		this.locationSettings = locationSettings;
	}

	// *** other public methods ***
	
	@Override
	public String toString() {
		// Only the settings are printed, and the inherited status, message and paging fields are
		// left out of this string.
		return "GetLocationMBOSettingsResponse [locationSettings="
				+ locationSettings + "]";
	}
}
