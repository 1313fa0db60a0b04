/*
 * Looks up the signed-in user's client with ClientService GetClients, searching by username. The
 * Clients element is parsed into a list, and GetClientsResponse.getClient takes the first entry,
 * or null when the list is empty.
 */
package com.weldaza.fma.network.requests.mbo;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.mindbodyonline.data.services.MBAuthWrapper;
import com.mindbodyonline.domain.User;
import com.weldaza.fma.data.remote.api.xml.ClientParser;
import com.weldaza.fma.model.GetClientsResponse;

import org.koin.java.KoinJavaComponent;
import org.xmlpull.v1.XmlPullParser;

/** The signed-in user's client at the selected gym's site. A retry is tried once more when it fails. */
public class GetClientRequest extends MboRequest<GetClientsResponse> {

	/**
	 * Volley's DefaultRetryPolicy takes the retry count second, so isRetry true allows one retry
	 * after a timeout and false allows none.
	 */
	public GetClientRequest(Response.ErrorListener errorListener, Response.Listener<GetClientsResponse> listener, boolean isRetry) {
		// username is static because it runs before the base constructor. It is HTML-escaped so
		// that characters such as & or < cannot break the XML.
		super("ClientService", "GetClients", "<SearchText>" + TextUtils.htmlEncode(username()) + "</SearchText>",
				errorListener, listener);
		setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, isRetry ? 1 : 0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}

	/**
	 * The user comes from Koin's MBAuthWrapper. When there is no user, or the user has no
	 * username, this is an empty string.
	 */
	private static String username() {
		User user = KoinJavaComponent.<MBAuthWrapper>get(MBAuthWrapper.class).getUser();
		return user != null && user.getUsername() != null ? user.getUsername() : "";
	}

	@Override
	protected GetClientsResponse createResponse() {
		return new GetClientsResponse();
	}

	@Override
	protected boolean parseResult(XmlPullParser parser, GetClientsResponse response) throws Exception {
		if (!"Clients".equals(parser.getName())) {
			return false;
		}
		response.setClients(ClientParser.listParser().parse(parser));
		return true;
	}
}
