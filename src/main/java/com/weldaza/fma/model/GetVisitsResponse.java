package com.weldaza.fma.model;

import java.util.Comparator;
import java.util.List;

public class GetVisitsResponse extends BaseMindBodyResponse {

	private List<Visit> visits;

	public static Comparator<com.weldaza.fma.model.Visit> getVisitComparatorByDate() {
		return new StartDateTimeComparator();
	}
	
	public List<com.weldaza.fma.model.Visit> getVisits() {
		return visits;
	}

	public void setVisits(List<com.weldaza.fma.model.Visit> visits) {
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
	private static class StartDateTimeComparator implements Comparator<com.weldaza.fma.model.Visit> {

		@Override
		public int compare(com.weldaza.fma.model.Visit lhs, com.weldaza.fma.model.Visit rhs)
		{
			int cdt = 0;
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
