/*
 * Asks ClassService GetEnrollments for the class series running between two days. No client
 * parameter is sent. The Enrollments element of the reply is parsed into the response's list.
 */
package com.weldaza.fma.network.requests.mbo;

import com.android.volley.Response;
import com.weldaza.fma.data.remote.api.xml.ClassScheduleParser;
import com.weldaza.fma.model.GetEnrollmentsResponse;

import org.xmlpull.v1.XmlPullParser;

import java.time.LocalDate;

/** The site's enrollments (class series) that run between two days. */
public class GetEnrollmentsRequest extends MboRequest<GetEnrollmentsResponse> {

	public GetEnrollmentsRequest(LocalDate from, LocalDate to, Response.ErrorListener errorListener,
			Response.Listener<GetEnrollmentsResponse> listener) {
		// The dates print as yyyy-MM-dd, so the range covers every hour from the start of from
		// through 23:59:59 of to.
		super("ClassService", "GetEnrollments", "<StartDate>" + from + "T00:00:00</StartDate><EndDate>" + to
				+ "T23:59:59</EndDate>", errorListener, listener);
	}

	@Override
	protected GetEnrollmentsResponse createResponse() {
		return new GetEnrollmentsResponse();
	}

	@Override
	protected boolean parseResult(XmlPullParser parser, GetEnrollmentsResponse response) throws Exception {
		// For any other element it returns false, and only Enrollments fills the list.
		if (!"Enrollments".equals(parser.getName())) {
			return false;
		}
		response.setEnrollments(ClassScheduleParser.listParser().parse(parser));
		return true;
	}
}
