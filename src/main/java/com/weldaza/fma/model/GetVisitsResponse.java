/*
 * Holds a response's list of Visit entries and provides a comparator that orders visits by start
 * date and time, earliest first. Visits with no start date and time are placed after the rest.
 */
package com.weldaza.fma.model;

import java.util.Comparator;
import java.util.List;

public class GetVisitsResponse extends BaseMindBodyResponse {

	private List<Visit> visits;

	public static Comparator<Visit> getVisitComparatorByDate() {
		return new StartDateTimeComparator();
	}
	
	public List<Visit> getVisits() {
		return visits;
	}

	public void setVisits(List<Visit> visits) {
		this.visits = visits;
	}

	@Override
	public String toString() {
		return "GetVisitsResponse [visits=" + visits + ", getStatus()="
				+ getStatus() + ", getMessage()=" + getMessage()
				+ ", getXmlDetail()=" + getXmlDetail() + ", getResultCount()="
				+ getResultCount() + ", getCurrentPageIndex()="
				+ getCurrentPageIndex() + ", getTotalPageCount()="
				+ getTotalPageCount() + "]";
	}

	//
	// inner classes used for comparison
	//
	private static class StartDateTimeComparator implements Comparator<Visit> {

		@Override
		public int compare(Visit lhs, Visit rhs)
		{
			int cdt = 0;
			// Two visits without a start tie at cdt's zero, and a single missing start is put
			// behind the dated visit. Sorting a mixed list therefore puts all the undated visits
			// at the end.
			if (lhs.getStartDateTime() == null && rhs.getStartDateTime() == null)
				return cdt;
			if (lhs.getStartDateTime() == null  && rhs.getStartDateTime() != null)
				return 1;
			if (lhs.getStartDateTime() != null  && rhs.getStartDateTime() == null)
				return -1;

			return lhs.getStartDateTime().compareTo(rhs.getStartDateTime());
		}
	}




}
