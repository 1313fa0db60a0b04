/*
 * Calls DataService FunctionDataXml with the function mobile_GetLocationSettings. The Results
 * element of the reply is parsed as rows of settings, and only the first row is kept on the
 * response.
 */
package com.weldaza.fma.network.requests.mbo;

import com.android.volley.Response;
import com.weldaza.fma.data.remote.api.xml.LocationMboSettingsParser;
import com.weldaza.fma.model.GetLocationMBOSettingsResponse;
import com.weldaza.fma.model.LocationMBOSettings;

import org.xmlpull.v1.XmlPullParser;

import java.util.List;

/** The settings of the selected gym's site, one row of the site's data. */
public class GetLocationMBOSettingsRequest extends MboRequest<GetLocationMBOSettingsResponse> {

	public GetLocationMBOSettingsRequest(Response.ErrorListener errorListener,
			Response.Listener<GetLocationMBOSettingsResponse> listener) {
		super("DataService", "FunctionDataXml", "<FunctionName>mobile_GetLocationSettings</FunctionName>",
				errorListener, listener);
	}

	@Override
	protected GetLocationMBOSettingsResponse createResponse() {
		return new GetLocationMBOSettingsResponse();
	}

	@Override
	protected boolean parseResult(XmlPullParser parser, GetLocationMBOSettingsResponse response) throws Exception {
		if (!"Results".equals(parser.getName())) {
			return false;
		}
		// The parser returns every row under Results, in document order.
		List<LocationMBOSettings> rows = LocationMboSettingsParser.listParser().parse(parser);
		// An empty result sets null rather than throwing, so callers must handle settings that are
		// missing. Any rows after the first are dropped.
		response.setLocationSettings(rows.isEmpty() ? null : rows.get(0));
		return true;
	}
}
