/*
 * Asks SiteService GetLocations with no extra parameters. The Locations element is parsed with a
 * generic named-element parser into the response's location list.
 */
package com.weldaza.fma.network.requests.mbo;

import com.android.volley.Response;
import com.weldaza.fma.data.remote.api.xml.ListParser;
import com.weldaza.fma.data.remote.api.xml.NamedElementParser;
import com.weldaza.fma.model.GetLocationsResponse;

import org.xmlpull.v1.XmlPullParser;

/** The locations of the selected gym's site. */
public class GetLocationsRequest extends MboRequest<GetLocationsResponse> {

	public GetLocationsRequest(Response.ErrorListener errorListener, Response.Listener<GetLocationsResponse> listener) {
		// The empty string means the request body carries only what MboRequest adds itself.
		super("SiteService", "GetLocations", "", errorListener, listener);
	}

	@Override
	protected GetLocationsResponse createResponse() {
		return new GetLocationsResponse();
	}

	@Override
	protected boolean parseResult(XmlPullParser parser, GetLocationsResponse response) throws Exception {
		if (!"Locations".equals(parser.getName())) {
			return false;
		}
		// A new ListParser wraps the shared NamedElementParser, which reads each child element
		// into the list.
		response.setLocations(new ListParser<>(NamedElementParser.getInstance()).parse(parser));
		return true;
	}
}
