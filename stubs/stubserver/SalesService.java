/*
 * Part of the stand-in for the app's servers (see StubServer): the studio's sales API (service categories, the
 * catalogue filtered by its OData $filter, the clients' passes), computed from the site's data in studio.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.Map;

final class SalesService {
	private SalesService() {
	}

	/** Answers sites/{siteId}/{call...}; null when there is no such site or call. */
	static JsonElement call(String[] path, Map<String, String> query) {
		JsonObject sites = StubServer.data().getAsJsonObject("sites");
		JsonObject site = sites.has(path[0]) ? sites.getAsJsonObject(path[0]) : null;
		if (site == null || path.length < 2) {
			return null;
		}
		switch (path[1]) {
			case "servicecategories":
				return site.get("service_categories");
			case "catalog":
				JsonArray items = new JsonArray();
				for (JsonElement item : site.getAsJsonArray("catalog")) {
					JsonObject entry = item.getAsJsonObject();
					if (entry.get("CategoryID").getAsString().equals(query.get("categoryId")) && matches(entry, query.get("$filter"))) {
						items.add(entry);
					}
				}
				JsonObject catalog = new JsonObject();
				catalog.add("SortOrder", site.get("catalog_sort_order"));
				catalog.add("Items", items);
				return catalog;
			case "clients":
				return path.length == 4 && path[3].equals("passes") ? passes(site, path[2]) : null;
			default:
				return null;
		}
	}

	/** Whether an item meets every "Field eq value" condition of an OData filter joined by "and". */
	private static boolean matches(JsonObject item, String filter) {
		if (filter == null || filter.isEmpty()) {
			return true;
		}
		// Reads only eq conditions joined by and, ignoring case; OData's string eq is
		// case-sensitive, and OData also has or, ne and more.
		for (String condition : filter.replace("(", "").replace(")", "").split(" and ")) {
			String[] parts = condition.trim().split(" eq ", 2);
			String value = parts[1].replace("'", "");
			boolean met = parts[0].equals("UsedAtLocationId")
					? item.getAsJsonArray("UsedAtLocationIds").contains(new JsonPrimitive(Integer.parseInt(value)))
					: item.has(parts[0]) && item.get(parts[0]).getAsString().equalsIgnoreCase(value);
			if (!met) {
				return false;
			}
		}
		return true;
	}

	/** A client's passes; each expires ExpiresInDays from today. */
	private static JsonObject passes(JsonObject site, String clientId) {
		JsonArray passes = new JsonArray();
		for (JsonElement element : site.getAsJsonArray("passes")) {
			JsonObject pass = element.getAsJsonObject().deepCopy();
			if (pass.get("ClientId").getAsString().equals(clientId)) {
				pass.addProperty("ExpirationDate", LocalDate.now().plusDays(pass.remove("ExpiresInDays").getAsLong()) + "T00:00:00");
				passes.add(pass);
			}
		}
		JsonObject result = new JsonObject();
		result.add("Data", passes);
		return result;
	}
}
