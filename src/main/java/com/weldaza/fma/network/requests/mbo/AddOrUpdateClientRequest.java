/*
 * Updates a client through ClientService AddOrUpdateClients with UpdateAction set to Update. The
 * caller's map becomes one Client element, and the Clients element of the reply is parsed into a
 * GetClientsResponse, whose getClient returns the first client.
 */
package com.weldaza.fma.network.requests.mbo;

import android.text.TextUtils;

import com.android.volley.Response;
import com.weldaza.fma.data.remote.api.xml.ClientParser;
import com.weldaza.fma.model.GetClientsResponse;

import org.xmlpull.v1.XmlPullParser;

import java.util.Map;

/** Saves fields (named as the API names them, with the client's ID) of a client at the selected gym's site. */
public class AddOrUpdateClientRequest extends MboRequest<GetClientsResponse> {

	public AddOrUpdateClientRequest(Map<String, String> fields, Response.ErrorListener errorListener,
			Response.Listener<GetClientsResponse> listener) {
		super("ClientService", "AddOrUpdateClients", "<UpdateAction>Update</UpdateAction><Clients><Client>"
				+ elements(fields) + "</Client></Clients>", errorListener, listener);
	}

	/**
	 * Each entry becomes an element named by its key, holding the HTML-escaped value. For example,
	 * ID 42 and LastName A&B give <ID>42</ID><LastName>A&amp;B</LastName>. Keys are not escaped,
	 * so they must already be valid element names, and elements follow the map's iteration order.
	 */
	private static String elements(Map<String, String> fields) {
		StringBuilder xml = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			// An entry with a null value writes no element at all.
			if (field.getValue() != null) {
				xml.append('<').append(field.getKey()).append('>').append(TextUtils.htmlEncode(field.getValue()))
						.append("</").append(field.getKey()).append('>');
			}
		}
		return xml.toString();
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
