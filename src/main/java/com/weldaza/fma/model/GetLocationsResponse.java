/*
 * Holds the location list that GetLocationsRequest parses. getLocations returns the list exactly
 * as set, or null if setLocations was never called.
 */
package com.weldaza.fma.model;

import java.util.List;

public class GetLocationsResponse extends BaseMindBodyResponse {
	private List<Location> locations;

	public List<Location> getLocations() {
		return locations;
	}

	public void setLocations(List<Location> locations) {
		this.locations = locations;
	}
}
