/*
 * Holds a response's list of SessionType entries and supplies a comparator that orders them by
 * program ID in ascending natural order. Entries with no program ID go last. The accessors store
 * and return the list as given, and sorting is left to callers who obtain the comparator.
 */
package com.weldaza.fma.model;

import java.util.Comparator;
import java.util.List;

public class GetSessionTypesResponse extends BaseMindBodyResponse {

	// ***** members **********
	private List<SessionType> sessionTypes;
	
	
	// ***** methods ***********
	public static Comparator<SessionType> getSessionTypeComparatorByProgramID()
	{
		return new ProgramIDComparator();
	}
	
	public List<SessionType> getSessionTypes() {
		return sessionTypes;
	}

	public void setSessionTypes(List<SessionType> sessionTypes) {
		this.sessionTypes = sessionTypes;
	}

	// *** other public methods ***
	
	@Override
	public String toString() {
		return "GetSessionTypesResponse [sessionTypes=" + sessionTypes
				+ ", getStatus()=" + getStatus() + ", getMessage()="
				+ getMessage() + ", getXmlDetail()=" + getXmlDetail()
				+ ", getResultCount()=" + getResultCount()
				+ ", getCurrentPageIndex()=" + getCurrentPageIndex()
				+ ", getTotalPageCount()=" + getTotalPageCount() + "]";
	}

	//
	// inner classes used internally
	//
	private static class ProgramIDComparator implements Comparator<SessionType> {
		@Override
		public int compare(SessionType st0, SessionType st1) {
			int c = 0;
			// The null checks come before compareTo so that a missing program ID never reaches it.
			// For example, IDs 3, null and 1 sort as 1, 3, null.
			if (st0.getProgramID() == null && st1.getProgramID() == null) return c;
			if (st0.getProgramID() == null && st1.getProgramID() != null) return 1;
			if (st0.getProgramID() != null && st1.getProgramID() == null) return -1;
			c = st0.getProgramID().compareTo(st1.getProgramID());
	        return c;
	    }
	}
	
}
