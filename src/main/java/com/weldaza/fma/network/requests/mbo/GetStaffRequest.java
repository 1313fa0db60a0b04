/*
 * Fetches one staff member through StaffService GetStaff for a site the caller chooses. It
 * overrides siteId so that the request targets that site, then parses StaffMembers into the
 * response's list.
 */
package com.weldaza.fma.network.requests.mbo;

import com.android.volley.Response;
import com.weldaza.fma.data.remote.api.xml.ListParser;
import com.weldaza.fma.data.remote.api.xml.StaffParser;
import com.weldaza.fma.model.GetStaffResponse;

import org.xmlpull.v1.XmlPullParser;

/** A staff member of a site, with their bio. */
public class GetStaffRequest extends MboRequest<GetStaffResponse> {
	private final String siteId;

	public GetStaffRequest(long staffId, String siteId, Response.ErrorListener errorListener,
			Response.Listener<GetStaffResponse> listener) {
		// The staff ID is written as a long inside StaffIDs, so the list has exactly one ID.
		super("StaffService", "GetStaff", "<StaffIDs><long>" + staffId + "</long></StaffIDs>", errorListener, listener);
		// This field is assigned only after the base constructor returns, so siteId reads null if
		// it is called during construction.
		this.siteId = siteId;
	}

	@Override
	protected String siteId() {
		return siteId;
	}

	@Override
	protected GetStaffResponse createResponse() {
		return new GetStaffResponse();
	}

	@Override
	protected boolean parseResult(XmlPullParser parser, GetStaffResponse response) throws Exception {
		// For any other element it returns false.
		if (!"StaffMembers".equals(parser.getName())) {
			return false;
		}
		response.setStaffMembers(new ListParser<>(StaffParser.getInstance()).parse(parser));
		return true;
	}
}
