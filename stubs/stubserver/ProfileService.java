/*
 * Part of the stand-in for the app's servers (see StubServer): the lists of the profile form (countries and their
 * provinces, a site's gender options, referral types and required client fields) on the identity service, and the
 * MINDBODY API's AddOrUpdateClients, which stores a client's fields in the site's data of studio.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.util.Map;

final class ProfileService {
	private static final Map<String, String> SITE_LISTS =
			Map.of("genders", "gender_options", "referraltypes", "referral_types", "requiredfields", "required_client_fields");

	private ProfileService() {
	}

	/** Answers countries, countries/{code}/provinces and sites/{siteId}/{list}; null for the other calls. */
	static JsonElement list(String call) {
		String[] path = call.split("/");
		if (path.length == 3 && path[0].equals("sites") && SITE_LISTS.containsKey(path[2])) {
			JsonObject site = StubServer.data().getAsJsonObject("sites").getAsJsonObject(path[1]);
			return site == null ? null : site.get(SITE_LISTS.get(path[2]));
		}
		if (call.equals("countries")) {
			return StubServer.data().get("countries");
		}
		if (path.length != 3 || !path[0].equals("countries") || !path[2].equals("provinces")) {
			return null;
		}
		JsonArray provinces = new JsonArray();
		for (JsonElement province : StubServer.data().getAsJsonArray("provinces")) {
			if (province.getAsJsonObject().get("CountryCode").getAsString().equals(path[1])) {
				provinces.add(province);
			}
		}
		return provinces;
	}

	/**
	 * Updates the site's client of the request's Client ID with the fields sent; refused when the client is unknown or a
	 * required field would be empty. Writes the saved client to rows, or the refusal to result.
	 */
	static int addOrUpdateClients(Document request, JsonObject site, StringBuilder rows, StringBuilder result) {
		JsonArray clients = site.getAsJsonArray("clients");
		for (int i = 0; i < clients.size(); i++) {
			JsonObject saved = clients.get(i).getAsJsonObject().deepCopy();
			if (!saved.get("ID").getAsString().equals(StubServer.text(request, "ID"))) {
				continue;
			}
			for (Node field = request.getElementsByTagName("Client").item(0).getFirstChild(); field != null; field = field.getNextSibling()) {
				saved.addProperty(field.getNodeName(), field.getTextContent());
			}
			for (JsonElement field : site.getAsJsonArray("required_client_fields")) {
				if (!saved.has(field.getAsString()) || saved.get(field.getAsString()).getAsString().isBlank()) {
					return refuse(result, field.getAsString() + " is required");
				}
			}
			clients.set(i, saved.deepCopy());
			saved.addProperty("Action", "Updated");
			JsonArray answer = new JsonArray();
			answer.add(saved);
			StubServer.xml(rows, "Clients", answer);
			return 1;
		}
		return refuse(result, "Client not found");
	}

	private static int refuse(StringBuilder result, String message) {
		result.append("<Status>FailedAction</Status><ErrorCode>200</ErrorCode><Message>").append(message).append("</Message>");
		return 0;
	}
}
