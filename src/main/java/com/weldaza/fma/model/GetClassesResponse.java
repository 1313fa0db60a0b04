package com.weldaza.fma.model;

import com.weldaza.fitbodybykrista.R;

import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class GetClassesResponse extends BaseMindBodyResponse {

	private List<ClassData> classes;

	public List<ClassData> getClasses() {
		return classes;
	}

	public void setClasses(List<ClassData> classes) {
		this.classes = classes;
	}

	public static Comparator<ClassData> getClassDataComparatorByDate() {
		return new ByDateComparator();
	}

	/**
	 * Provides a humanized version of the error string associated with this
	 * response, if available. Checks the fields returned in this response to
	 * see if there are any errors first. If there are, they override the
	 * response error codes!
	 * 
	 * 
	 * @return String resource for human readable error message
	 */
	@Override
	public int getHumanizedMessageResource() {
		// MINDBODY returns sub items with errors, reported here.
		String message = getMessage() != null ? getMessage() : "";
		// Only the first class is inspected, and within it the first client if there is one. A
		// message found there replaces the response-level message. When no class or client message
		// exists, the top-level message is kept, or "" when it is null.
		if (getClasses() != null && !getClasses().isEmpty()) {
			ClassData classdata = getClasses().get(0);
			if (classdata.getClients() != null && !classdata.getClients().isEmpty()) {
				List<String> msgs = classdata.getClients().get(0).getMessages();
				message = (msgs == null || msgs.isEmpty()) ? message : msgs.get(0);
				
			} else {
				List<String> msgs = classdata.getMessages();
				message = (msgs == null || msgs.isEmpty()) ? message : msgs.get(0);
			}
		}

		// Pattern.matches must match the whole message, and each "." is a regex wildcard, so
		// trailing text after the expected wording fails the first test. Any other message falls
		// through to the base class mapping.
		if (Pattern.matches("User does not have permisions to cancel visits.", message)) {
			return R.string.class_cancel_not_allowed;
		} else if (Pattern.matches(".*Cancellation is outside allowed window.", message)) {
			return R.string.class_late_cancel_warning_msg;
		}

		return super.getHumanizedMessageResource();
	}

	@Override
	public String toString() {
		return "GetClassesResponse [classes=" + classes + ", getStatus()="
				+ getStatus() + ", getMessage()=" + getMessage()
				+ ", getXmlDetail()=" + getXmlDetail() + ", getResultCount()="
				+ getResultCount() + ", getCurrentPageIndex()="
				+ getCurrentPageIndex() + ", getTotalPageCount()="
				+ getTotalPageCount() + "]";
	}

	/**
	 * Orders classes by start date-time, earliest first. Classes without a start date-time sort
	 * after all dated ones, and two undated classes compare as equal.
	 */
	private static class ByDateComparator implements Comparator<ClassData> {

		@Override
		public int compare(ClassData lhs, ClassData rhs)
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
