/*
 * Part of the stand-in for the app's servers (see StubServer): the MINDBODY API's staff service, answering a site's
 * staff members, with their bios, from the site's staff in studio.json.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.util.HashSet;
import java.util.Set;

final class StaffService {
	private StaffService() {
	}

	/** Answers GetStaff into rows: the site's staff members with the requested ids, all when none is asked for. */
	static int getStaff(Document request, JsonObject site, StringBuilder rows) {
		NodeList ids = request.getElementsByTagName("long");
		Set<String> wanted = new HashSet<>();
		for (int i = 0; i < ids.getLength(); i++) {
			wanted.add(ids.item(i).getTextContent());
		}
		int count = 0;
		rows.append("<StaffMembers>");
		for (JsonElement staff : site.getAsJsonArray("staff")) {
			if (wanted.isEmpty() || wanted.contains(staff.getAsJsonObject().get("ID").getAsString())) {
				StubServer.xml(rows, "Staff", staff);
				count++;
			}
		}
		rows.append("</StaffMembers>");
		return count;
	}
}
