/*
 * Enrolls the signed-in client in a class schedule through ClassService AddClientsToEnrollments.
 * The constructor builds the XML parameter fragment, and MboRequest sends it. parseResult then
 * turns the Enrollments element of the reply into the response's enrollment list.
 */
package com.weldaza.fma.network.requests.mbo;

import com.android.volley.Response;
import com.weldaza.fma.data.remote.api.xml.ClassScheduleParser;
import com.weldaza.fma.model.AddClientsToEnrollmentsResponse;

import org.xmlpull.v1.XmlPullParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Enrolls the signed-in client in a class schedule; from startDate on when the series has already begun. */
public class AddClientsToEnrollmentRequest extends MboRequest<AddClientsToEnrollmentsResponse> {

	public AddClientsToEnrollmentRequest(Integer classScheduleId, Date startDate, boolean sendEmail,
			Response.ErrorListener errorListener, Response.Listener<AddClientsToEnrollmentsResponse> listener) {
		// The client IDs come first, then the one schedule ID. EnrollDateForward is added only
		// when startDate is not null, formatted as a local date-time with no zone, which
		// SimpleDateFormat takes from the device default. sendEmail prints as true or false.
		super("ClassService", "AddClientsToEnrollments", clientIdParameter("ClientIDs") + "<ClassScheduleIDs><int>"
				+ classScheduleId + "</int></ClassScheduleIDs>" + (startDate == null ? "" : "<EnrollDateForward>"
				+ new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(startDate) + "</EnrollDateForward>")
				+ "<SendEmail>" + sendEmail + "</SendEmail>", errorListener, listener);
	}

	@Override
	protected AddClientsToEnrollmentsResponse createResponse() {
		return new AddClientsToEnrollmentsResponse();
	}

	@Override
	protected boolean parseResult(XmlPullParser parser, AddClientsToEnrollmentsResponse response) throws Exception {
		// For any other element name it returns false, and it returns true once the Enrollments
		// list has been parsed.
		if (!"Enrollments".equals(parser.getName())) {
			return false;
		}
		response.setEnrollments(ClassScheduleParser.listParser().parse(parser));
		return true;
	}
}
