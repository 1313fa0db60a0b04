/*
 * Asks ClassService GetClassVisits for one class, passing the client's ID. The Class element of
 * the reply is parsed into a single class object on the response.
 */
package com.weldaza.fma.network.requests.mbo;

import com.android.volley.Response;
import com.weldaza.fma.data.remote.api.xml.ClassParser;
import com.weldaza.fma.model.GetClassVisitsResponse;

import org.xmlpull.v1.XmlPullParser;

/** One class with its visits, as the signed-in client sees it. */
public class GetClassVisitsRequest extends MboRequest<GetClassVisitsResponse> {

	public GetClassVisitsRequest(long classId, Response.ErrorListener errorListener,
			Response.Listener<GetClassVisitsResponse> listener) {
		// classId is written as a decimal long, and the element from clientIdParameter follows it
		// inside the same fragment.
		super("ClassService", "GetClassVisits", "<ClassID>" + classId + "</ClassID>" + clientIdParameter("ClientID"),
				errorListener, listener);
	}

	@Override
	protected GetClassVisitsResponse createResponse() {
		return new GetClassVisitsResponse();
	}

	@Override
	protected boolean parseResult(XmlPullParser parser, GetClassVisitsResponse response) throws Exception {
		// Only the Class element is parsed here; for any other element it returns false.
		if (!"Class".equals(parser.getName())) {
			return false;
		}
		response.setClassData(new ClassParser().parse(parser));
		return true;
	}
}
