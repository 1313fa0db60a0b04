/*
 * Holds a response's list of MBOTab entries and supplies two static helpers for them. The
 * comparator orders tabs by ascending sort order. The validity check rejects a tab flagged as
 * appointment, enrollment or reservation that has no program IDs. The accessors store and return
 * the list as given, and callers apply the helpers themselves.
 */
package com.weldaza.fma.model;

import java.util.Comparator;
import java.util.List;

public class GetClientModeTabResponse extends BaseMindBodyResponse {

	// ********* members **********
	private List<MBOTab> mboTabs;
	
	
	
	// ********* methods **********
	
	public static Comparator<MBOTab> getComparatorByTabOrder()
	{
		return new Comparator<MBOTab>() {

			@Override
			public int compare(MBOTab tab0, MBOTab tab1) {
				int compareResult = 0;
				// For sort orders 2 and 5 the result is -1, so the tab with 2 comes first; equal
				// orders tie at 0.
				if (tab0.getSortOrder() == tab1.getSortOrder()) 
				{
					compareResult = 0;
				} else if (tab0.getSortOrder() > tab1.getSortOrder()) 
				{
					compareResult = 1;
				} else 
				{
					compareResult = -1;
				}
				return compareResult;
			}
		};
	}

	public static boolean hasValidData(MBOTab tab) {
		boolean isValid = true;
		boolean isCalendarEnrollOrReserve = tab.getIsAppointment() || tab.getIsEnrollment() || tab.getIsReservation();
		boolean hasProgramIds = (tab.getProgramIDs() != null && !tab.getProgramIDs().isEmpty());
		// A tab with any of the three flags is invalid when its program ID list is null or empty,
		// and a tab with none of the flags is always valid.
		if (isCalendarEnrollOrReserve && !hasProgramIds)
		{
			isValid = false;
		}
		return isValid;
	}
	
	public List<MBOTab> getMboTabs() {
		return mboTabs;
	}

	public void setMboTabs(List<MBOTab> mboTabs) {
		this.mboTabs = mboTabs;
	}
	
	@Override
	public String toString() {
		return "GetClientModeTabResponse [mboTabs=" + mboTabs
				+ ", getStatus()=" + getStatus() + ", getMessage()="
				+ getMessage() + ", getXmlDetail()=" + getXmlDetail()
				+ ", getResultCount()=" + getResultCount()
				+ ", getCurrentPageIndex()=" + getCurrentPageIndex()
				+ ", getTotalPageCount()=" + getTotalPageCount() + "]";
	}
}
