/*
 * Wraps a response's list of ClientService entries and offers a comparator for listing them by
 * payment date. Entries with no payment date go after dated ones. Dated entries sort by descending
 * date, and ties on date are broken by ascending name when both names are present.
 */
package com.weldaza.fma.model;

import java.util.Comparator;
import java.util.List;

public class GetClientServicesResponse extends BaseMindBodyResponse {

	public static Comparator<ClientService> getSaleItemComparatorByDate() {
		return new PaymentDateComparator();
	}

	List<ClientService> clientServices;

	public List<ClientService> getClientServices() {
		return clientServices;
	}

	public void setClientServices(List<ClientService> clientServices) {
		this.clientServices = clientServices;
	}

	@Override
	public String toString() {
		return "GetClientServicesResponse [clientServices=" + clientServices
				+ ", getStatus()=" + getStatus() + ", getMessage()="
				+ getMessage() + ", getXmlDetail()=" + getXmlDetail()
				+ ", getResultCount()=" + getResultCount()
				+ ", getCurrentPageIndex()=" + getCurrentPageIndex()
				+ ", getTotalPageCount()=" + getTotalPageCount() + "]";
	}

	//
	// inner classes used for comparison
	//
	private static class PaymentDateComparator implements Comparator<ClientService> {

		@Override
		public int compare(ClientService lhs, ClientService rhs)
		{
			// Two undated entries tie, and one undated entry sorts after any dated one.
			if (lhs.getPaymentDate() == null && rhs.getPaymentDate() == null)
				return 0;
			if (lhs.getPaymentDate() == null  && rhs.getPaymentDate() != null)
				return 1;
			if (lhs.getPaymentDate() != null  && rhs.getPaymentDate() == null)
				return -1;

			// The logic here is reversed. To show the entries with most recent dates at the top of the list
			int cDate = rhs.getPaymentDate().compareTo(lhs.getPaymentDate());
			// When the dates match but either name is null, cDate (zero) is returned and the
			// entries tie. For two entries on the same day named B and A, A comes first.
			if (cDate == 0 && lhs.getName() != null && rhs.getName() != null)
			{
				return lhs.getName().compareTo(rhs.getName());
			}
			else
			{
				return cDate;
			}
		}

	}
}
