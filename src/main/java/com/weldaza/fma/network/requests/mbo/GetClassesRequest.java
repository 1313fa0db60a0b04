/*
 * Sends ClassService calls whose reply carries a Classes list. The public constructor asks
 * GetClasses for a range of days, and addClientToClass reuses the protected constructor to send
 * AddClientsToClasses. Both are parsed the same way.
 */
package com.weldaza.fma.network.requests.mbo;

import com.android.volley.Response;
import com.weldaza.fma.data.remote.api.xml.ClassParser;
import com.weldaza.fma.model.GetClassesResponse;

import org.xmlpull.v1.XmlPullParser;

import java.time.LocalDate;

/** The site's classes from one day to another, as the signed-in client sees them (booked or not). */
public class GetClassesRequest extends MboRequest<GetClassesResponse> {

	public GetClassesRequest(LocalDate from, LocalDate to, Response.ErrorListener errorListener,
			Response.Listener<GetClassesResponse> listener) {
		// LocalDate prints as yyyy-MM-dd, so the range runs from midnight of from to 23:59:59 of
		// to. Passing the same day twice asks for that one whole day.
		this("GetClasses", "<StartDateTime>" + from + "T00:00:00</StartDateTime><EndDateTime>" + to
				+ "T23:59:59</EndDateTime>" + clientIdParameter("ClientID"), errorListener, listener);
	}

	/**
	 * This lets the factory, and any subclass, send another ClassService method while keeping the
	 * same response type and parsing.
	 */
	protected GetClassesRequest(String method, String parameters, Response.ErrorListener errorListener,
			Response.Listener<GetClassesResponse> listener) {
		super("ClassService", method, parameters, errorListener, listener);
	}

	/** Books the signed-in client into a class, or onto its waitlist. */
	public static GetClassesRequest addClientToClass(long classId, boolean waitlist, Response.ErrorListener errorListener,
			Response.Listener<GetClassesResponse> listener) {
		// It books a single class. When waitlist is true it asks for a waitlist place, and the
		// flag prints as true or false.
		return new GetClassesRequest("AddClientsToClasses", clientIdParameter("ClientIDs") + "<ClassIDs><int>" + classId
				+ "</int></ClassIDs><Waitlist>" + waitlist + "</Waitlist>", errorListener, listener);
	}

	@Override
	protected GetClassesResponse createResponse() {
		return new GetClassesResponse();
	}

	@Override
	protected boolean parseResult(XmlPullParser parser, GetClassesResponse response) throws Exception {
		if (!"Classes".equals(parser.getName())) {
			return false;
		}
		response.setClasses(ClassParser.listParser().parse(parser));
		return true;
	}
}
