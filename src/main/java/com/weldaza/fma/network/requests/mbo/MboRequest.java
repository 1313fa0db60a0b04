/*
 * Sends one MINDBODY SOAP method as a POST to the configured API base plus the service name and
 * ".asmx", with the method name used both in the SOAPAction header and as the body's element. The
 * body puts the selected site's id into SourceCredentials and then the subclass's parameter XML,
 * unchanged. On reply, the parser skips ahead to the first element named after the method plus
 * "Result", and the inner ResultParser fills a fresh response from its children. Header children
 * go into the base response fields, and each other child goes to the subclass's parseResult. An
 * unsuccessful or unreadable reply reaches the error listener instead of the listener.
 */
package com.weldaza.fma.network.requests.mbo;

import android.util.Xml;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.weldaza.fitbodybykrista.R;
import com.weldaza.fma.Application;
import com.weldaza.fma.common.SiteLocationIdentifiable;
import com.weldaza.fma.data.remote.api.xml.XmlElementParser;
import com.weldaza.fma.model.BaseMindBodyResponse;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.storage.CredentialsManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A SOAP call of the MINDBODY API for the selected gym's site. The result header goes into the response's
 * {@link BaseMindBodyResponse} fields; each other element of the result is handed to {@link #parseResult}.
 */
public abstract class MboRequest<T extends BaseMindBodyResponse> extends Request<T> {
	/**
	 * Used both as the prefix of the SOAPAction header and as the default namespace of the method
	 * element in the body, so changing it changes both.
	 */
	private static final String NAMESPACE = "http://clients.mindbodyonline.com/api/0_5_1";
	private final String method;
	private final String parameters;
	private final Response.Listener<T> listener;

	protected MboRequest(String service, String method, String parameters,
			Response.ErrorListener errorListener, Response.Listener<T> listener) {
		// The request is always a POST, and its URL is fixed when it is built: a service "X" gives
		// the API base followed by "X.asmx".
		super(Method.POST, Application.getInstance().getString(R.string.mbo_api_url) + service + ".asmx", errorListener);
		this.method = method;
		this.parameters = parameters;
		this.listener = listener;
	}

	/**
	 * Called once for each parsed reply, so every delivery gets a new object.
	 */
	protected abstract T createResponse();

	/** Reads the result element the parser stands on into the response; false when the request does not read it. */
	protected abstract boolean parseResult(XmlPullParser parser, T response) throws Exception;

	/** The signed-in user's client at the site, as a request parameter; empty when nobody is signed in. */
	protected static String clientIdParameter(String tag) {
		Client client = CredentialsManager.getInstance(Application.getContext()).getClient();
		// With tag "ClientID" and client id 42 this gives "<ClientID>42</ClientID>".
		return client != null ? "<" + tag + ">" + client.getId() + "</" + tag + ">" : "";
	}

	public void execute() {
		Application.getInstance().getRequestQueue().add(this);
	}

	@Override
	public String getBodyContentType() {
		return "text/xml; charset=utf-8";
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<>();
		// A method "M" gives the namespace, a slash, then "M".
		headers.put("SOAPAction", NAMESPACE + "/" + method);
		return headers;
	}

	/** The site the call is for: the selected gym's. */
	protected String siteId() {
		SiteLocationIdentifiable site = CredentialsManager.getInstance(Application.getContext()).getSite();
		// With no site selected, the SiteIDs int element goes out empty.
		return site != null ? site.getSiteId() : "";
	}

	@Override
	public byte[] getBody() {
		String siteId = siteId();
		// The parameters are pasted as raw text inside Request, so a subclass has to pass
		// ready-made XML elements.
		return ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<" + method + " xmlns=\"" + NAMESPACE + "\"><Request><SourceCredentials><SiteIDs><int>" + siteId
				+ "</int></SiteIDs></SourceCredentials>" + parameters + "</Request></" + method + ">"
				+ "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new ByteArrayInputStream(networkResponse.data), "UTF-8");
			// Every event before the start tag of the method's result element is passed over; for
			// method "M", that element is "MResult".
			int event = parser.next();
			while (event != XmlPullParser.END_DOCUMENT
					&& !(event == XmlPullParser.START_TAG && (method + "Result").equals(parser.getName()))) {
				event = parser.next();
			}
			// Reaching the end of the document means no result element was found, which is
			// reported as a parse error.
			if (event == XmlPullParser.END_DOCUMENT) {
				return Response.error(new ParseError(new IllegalStateException("No " + method + "Result")));
			}
			// The parser stands on the result's start tag here, which is what ResultParser's loop
			// expects.
			T response = new ResultParser().parse(parser);
			// A reply the response reports as unsuccessful goes to the error listener, carrying
			// its Message text.
			if (!response.isSuccess()) {
				return Response.error(new VolleyError(response.getMessage()));
			}
			return Response.success(response, HttpHeaderParser.parseCacheHeaders(networkResponse));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}

	/**
	 * It is an inner class so that it can call the enclosing request's createResponse and
	 * parseResult.
	 */
	private class ResultParser extends XmlElementParser<T> {
		@Override
		public T parse(XmlPullParser parser) throws Exception {
			T response = createResponse();
			// nextTag returns START_TAG for each child and stops on the result's end tag. Each
			// branch must therefore leave the parser on its child's end tag so that the next call
			// reaches the following sibling.
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				switch (parser.getName()) {
					case "Status":
						response.setStatus(readText(parser));
						break;
					case "ErrorCode":
						response.setErrorCode(readText(parser));
						break;
					case "Message":
						response.setMessage(readText(parser));
						break;
					case "XMLDetail":
						response.setXmlDetail(readText(parser));
						break;
					case "ResultCount":
						response.setResultCount(parseInteger(readText(parser)));
						break;
					case "CurrentPageIndex":
						response.setCurrentPageIndex(parseInteger(readText(parser)));
						break;
					case "TotalPageCount":
						response.setTotalPageCount(parseInteger(readText(parser)));
						break;
					default:
						// Children that the subclass does not read are skipped whole, so unknown
						// elements never stop the parse.
						if (!parseResult(parser, response)) {
							skip(parser);
						}
				}
			}
			return response;
		}
	}
}
