/*
 * Part of the stand-in for the app's servers (see StubServer): the home tab's service. Its modules are computed
 * for the signed-in user's client from the site's data in studio.json: the studio's message (home_message), the
 * client's next visit (their next class visit or appointment) or none, the schedule's next classes, the client's
 * last visit with their review of it, and the newest videos. It checks a client in (from an hour before the class
 * until its end), cancels appointments (in time until an hour before, late until the start), takes clients off
 * waitlists and records their reviews of their visits. The staff's photos the data names (Image) are PNGs of one colour each.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class HomeService {
	private static final int UPCOMING_CLASSES = 3;

	private HomeService() {
	}

	/** Answers /home/...; parts is the path after /home/. A refused action throws ClassService.Failed. */
	static JsonElement call(HttpExchange exchange, String[] parts, Map<String, String> query) {
		JsonObject site = site(query.get("siteId"));
		if (parts[0].equals("modules")) {
			return modules(exchange, site == null ? new JsonObject() : site, site == null ? null : clientOf(site, query.get("userId")));
		}
		long visitId = Long.parseLong(parts[1]);
		Visit visit = visitOf(visitId, query.get("userId"));
		LocalDateTime now = LocalDateTime.now();
		JsonObject result = new JsonObject();
		switch (parts[0] + "/" + parts[2]) {
			case "visits/checkin":
				if (visit.appointment || visit.data.get("Waitlist").getAsBoolean() || now.isBefore(visit.start.minusHours(1)) || now.isAfter(visit.end)) {
					throw new ClassService.Failed("Check-in opens an hour before the class and closes when it ends.");
				}
				visit.data.addProperty("SignedIn", true);
				result.addProperty("SignedIn", true);
				return result;
			case "appointments/cancel":
				int status = now.isBefore(visit.start.minusHours(1)) ? 0 : now.isBefore(visit.start) ? 1 : 2;
				if (status < 2) {
					visit.list.remove(visit.data);
				}
				result.addProperty("isCancellable", status);
				return result;
			case "waitlist/leave":
				if (!visit.data.get("Waitlist").getAsBoolean()) {
					throw new ClassService.Failed("The client is not on this class's waitlist.");
				}
				visit.list.remove(visit.data);
				return result;
			case "visits/review":
				if (visit.start.isAfter(now)) {
					throw new ClassService.Failed("A visit is reviewed once it took place.");
				}
				JsonArray reviews = visit.site.getAsJsonArray("reviews");
				JsonObject user = user(query.get("userId"));
				JsonObject review = new JsonObject();
				review.addProperty("id", 900 + reviews.size() + 1);
				review.addProperty("class_schedule_id", visit.appointment ? 0 : visit.data.get("ClassID").getAsLong() / ClassService.DAY_FACTOR);
				review.addProperty("visit_id", visitId);
				review.add("user_id", user.get("id"));
				review.addProperty("author", user.get("firstname").getAsString() + " " + user.get("lastname").getAsString().charAt(0) + ".");
				review.addProperty("score", Integer.parseInt(query.get("score")));
				review.addProperty("text", query.getOrDefault("text", ""));
				review.addProperty("date", now.truncatedTo(ChronoUnit.SECONDS).toString());
				review.add("up_votes", new JsonArray());
				review.add("down_votes", new JsonArray());
				reviews.add(review);
				return review;
			default:
				throw new ClassService.Failed("Unknown call");
		}
	}

	private static JsonObject modules(HttpExchange exchange, JsonObject site, String clientId) {
		JsonArray modules = new JsonArray();
		if (site.has("home_message")) {
			add(modules, "welcome-message", site.getAsJsonObject("home_message"));
		}
		LocalDateTime now = LocalDateTime.now();
		List<Visit> visits = clientId == null ? new ArrayList<>() : visitsOf(site, clientId);
		if (clientId != null) {
			Visit next = visits.stream().filter(v -> v.end.isAfter(now)).min(Comparator.comparing(v -> v.start)).orElse(null);
			if (next == null) {
				add(modules, "no-upcoming-visits", new JsonObject());
			} else {
				boolean waitlisted = !next.appointment && next.data.get("Waitlist").getAsBoolean();
				boolean signedIn = next.data.has("SignedIn");
				JsonObject module = new JsonObject();
				module.add("visitId", next.data.get("ID"));
				module.addProperty("enrollmentStatus", signedIn ? "SignedIn" : waitlisted ? "Waitlisted" : "Booked");
				module.addProperty("cancellabilityStatus", waitlisted || signedIn || !now.isBefore(next.start) ? "NotCancellable"
						: now.isBefore(next.start.minusHours(1)) ? "EarlyCancellable" : "LateCancellable");
				module.add("scheduleInstance", next.appointment ? appointment(exchange, site, next) : classInstance(exchange, site, next.data.get("ClassID").getAsLong(), clientId));
				add(modules, next.appointment ? "upcoming-appointment-visit" : "upcoming-class-visit", module);
			}
		}
		add(modules, "upcoming-classes", upcomingClasses(exchange, site, clientId, now));
		Visit last = visits.stream().filter(v -> v.start.isBefore(now) && (v.appointment || !v.data.get("Waitlist").getAsBoolean()))
				.max(Comparator.comparing(v -> v.start)).orElse(null);
		if (last != null) {
			JsonObject module = new JsonObject();
			module.add("visitId", last.data.get("ID"));
			for (JsonElement element : site.getAsJsonArray("reviews")) {
				JsonObject review = element.getAsJsonObject();
				if (review.has("visit_id") && review.get("visit_id").equals(last.data.get("ID"))) {
					JsonObject moduleReview = new JsonObject();
					moduleReview.add("reviewId", review.get("id"));
					moduleReview.add("rating", review.get("score"));
					moduleReview.add("body", review.get("text"));
					module.add("review", moduleReview);
				}
			}
			module.add("scheduleInstance", last.appointment ? appointment(exchange, site, last) : classInstance(exchange, site, last.data.get("ClassID").getAsLong(), clientId));
			add(modules, last.appointment ? "last-appointment-visit" : "last-class-visit", module);
		}
		JsonObject library = StubServer.data().getAsJsonObject("videos");
		JsonArray videos = new JsonArray();
		for (JsonElement item : library.getAsJsonArray("items")) {
			videos.add(StubServer.video(exchange, library.getAsJsonArray("categories"), item.getAsJsonObject()));
		}
		JsonObject newVideos = new JsonObject();
		newVideos.add("videos", videos);
		add(modules, "new-videos", newVideos);
		JsonObject result = new JsonObject();
		result.add("homeModules", modules);
		return result;
	}

	/** The schedule's next classes that haven't started, with the client's place in each. */
	private static JsonObject upcomingClasses(HttpExchange exchange, JsonObject site, String clientId, LocalDateTime now) {
		JsonArray classes = new JsonArray();
		for (LocalDate day = now.toLocalDate(); classes.size() < UPCOMING_CLASSES && day.isBefore(now.toLocalDate().plusDays(7)); day = day.plusDays(1)) {
			List<JsonObject> ofDay = new ArrayList<>();
			for (JsonElement schedule : site.getAsJsonArray("class_schedules")) {
				JsonObject found = schedule.getAsJsonObject();
				if (found.getAsJsonArray("Days").contains(new JsonPrimitive(day.getDayOfWeek().getValue()))
						&& day.atTime(LocalTime.parse(found.get("StartTime").getAsString())).isAfter(now)) {
					ofDay.add(found);
				}
			}
			ofDay.sort(Comparator.comparing(s -> LocalTime.parse(s.get("StartTime").getAsString())));
			for (JsonObject schedule : ofDay) {
				if (classes.size() < UPCOMING_CLASSES) {
					classes.add(classInstance(exchange, site, schedule.get("ID").getAsLong() * ClassService.DAY_FACTOR + day.toEpochDay(), clientId));
				}
			}
		}
		JsonObject module = new JsonObject();
		module.addProperty("hasMoreClasses", classes.size() == UPCOMING_CLASSES);
		module.add("classes", classes);
		return module;
	}

	private static JsonObject classInstance(HttpExchange exchange, JsonObject site, long classId, String clientId) {
		JsonObject schedule = ClassService.schedule(site, classId);
		LocalTime start = LocalTime.parse(schedule.get("StartTime").getAsString());
		JsonObject instance = instance(exchange, site, schedule.get("Name"), LocalDate.ofEpochDay(classId % ClassService.DAY_FACTOR), start,
				LocalTime.parse(schedule.get("EndTime").getAsString()), schedule.get("StaffID"), schedule.get("LocationID"));
		instance.addProperty("classInstanceId", classId);
		instance.addProperty("programType", "Class");
		JsonArray formats = new JsonArray();
		formats.add("InPerson");
		instance.add("contentFormats", formats);
		int position = 0;
		String status = "Open";
		for (JsonElement element : site.getAsJsonArray("visits")) {
			JsonObject visit = element.getAsJsonObject();
			if (visit.get("ClassID").getAsLong() == classId && visit.get("Waitlist").getAsBoolean()) {
				position++;
			}
			if (visit.get("ClassID").getAsLong() == classId && visit.get("ClientID").getAsString().equals(clientId)) {
				status = visit.get("Waitlist").getAsBoolean() ? "Waitlisted" : "Booked";
				break;
			}
		}
		JsonObject bookable = new JsonObject();
		bookable.addProperty("id", 0);
		bookable.addProperty("status", status);
		instance.add("bookableStatus", bookable);
		if (status.equals("Waitlisted")) {
			JsonObject waitlisting = new JsonObject();
			waitlisting.addProperty("first", "waitlistPosition");
			waitlisting.addProperty("second", String.valueOf(position));
			instance.add("waitlisting", waitlisting);
		}
		return instance;
	}

	private static JsonObject appointment(HttpExchange exchange, JsonObject site, Visit visit) {
		JsonObject instance = instance(exchange, site, visit.data.get("Name"), visit.start.toLocalDate(), visit.start.toLocalTime(),
				visit.end.toLocalTime(), visit.data.get("StaffID"), visit.data.get("LocationID"));
		instance.add("appointmentId", visit.data.get("ID"));
		return instance;
	}

	private static JsonObject instance(HttpExchange exchange, JsonObject site, JsonElement name, LocalDate day, LocalTime start, LocalTime end, JsonElement staffId, JsonElement locationId) {
		JsonObject instance = new JsonObject();
		instance.add("name", name);
		instance.addProperty("date", day.toString());
		instance.addProperty("startTime", start.toString());
		instance.addProperty("durationInMinutes", ChronoUnit.MINUTES.between(start, end));
		JsonObject location = new JsonObject();
		location.addProperty("siteId", Long.parseLong(siteIdOf(site)));
		for (JsonElement element : site.getAsJsonArray("locations")) {
			if (element.getAsJsonObject().get("ID").equals(locationId)) {
				location.add("id", locationId);
				location.add("name", element.getAsJsonObject().get("Name"));
			}
		}
		instance.add("location", location);
		for (JsonElement element : site.getAsJsonArray("staff")) {
			if (element.getAsJsonObject().get("ID").equals(staffId)) {
				String[] names = element.getAsJsonObject().get("Name").getAsString().split(" ", 2);
				JsonObject staff = new JsonObject();
				staff.add("id", staffId);
				staff.addProperty("firstName", names[0]);
				staff.addProperty("lastName", names.length > 1 ? names[1] : "");
				if (exchange != null && element.getAsJsonObject().has("Image")) {
					staff.addProperty("imageUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/home/images/"
							+ element.getAsJsonObject().get("Image").getAsString());
				}
				instance.add("staff", staff);
			}
		}
		return instance;
	}

	/** Whether a site's staff member has the image called name. */
	static boolean staffImage(String name) {
		for (Map.Entry<String, JsonElement> site : StubServer.data().getAsJsonObject("sites").entrySet()) {
			for (JsonElement staff : site.getValue().getAsJsonObject().getAsJsonArray("staff")) {
				if (staff.getAsJsonObject().has("Image") && staff.getAsJsonObject().get("Image").getAsString().equals(name)) {
					return true;
				}
			}
		}
		return false;
	}

	/** A class visit (of the site's visits) or an appointment (of its appointments) of a client, with its times. */
	private static final class Visit {
		final JsonObject site;
		final JsonArray list;
		final JsonObject data;
		final boolean appointment;
		final LocalDateTime start;
		final LocalDateTime end;

		Visit(JsonObject site, JsonArray list, JsonObject data, boolean appointment) {
			this.site = site;
			this.list = list;
			this.data = data;
			this.appointment = appointment;
			if (appointment) {
				start = LocalDate.now().plusDays(data.get("StartInDays").getAsLong()).atTime(LocalTime.parse(data.get("StartTime").getAsString()));
				end = start.plusMinutes(data.get("DurationInMinutes").getAsLong());
			} else {
				JsonObject instance = classInstance(null, site, data.get("ClassID").getAsLong(), null);
				start = LocalDate.parse(instance.get("date").getAsString()).atTime(LocalTime.parse(instance.get("startTime").getAsString()));
				end = start.plusMinutes(instance.get("durationInMinutes").getAsLong());
			}
		}
	}

	private static List<Visit> visitsOf(JsonObject site, String clientId) {
		List<Visit> visits = new ArrayList<>();
		for (String list : new String[]{"visits", "appointments"}) {
			JsonArray all = site.has(list) ? site.getAsJsonArray(list) : new JsonArray();
			for (JsonElement element : all) {
				if (element.getAsJsonObject().get("ClientID").getAsString().equals(clientId)) {
					visits.add(new Visit(site, all, element.getAsJsonObject(), list.equals("appointments")));
				}
			}
		}
		return visits;
	}

	/** The signed-in user's visit; a visit of someone else is refused. */
	private static Visit visitOf(long visitId, String userId) {
		for (Map.Entry<String, JsonElement> entry : StubServer.data().getAsJsonObject("sites").entrySet()) {
			JsonObject site = entry.getValue().getAsJsonObject();
			String clientId = clientOf(site, userId);
			for (Visit visit : clientId == null ? new ArrayList<Visit>() : visitsOf(site, clientId)) {
				if (visit.data.get("ID").getAsLong() == visitId) {
					return visit;
				}
			}
		}
		throw new ClassService.Failed("Visit " + visitId + " of user " + userId + " does not exist.");
	}

	private static JsonObject user(String userId) {
		for (JsonElement element : StubServer.data().getAsJsonArray("users")) {
			if (element.getAsJsonObject().get("id").getAsString().equals(userId)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	/** The client of the site whose email is the user's name; null for nobody. */
	static String clientOf(JsonObject site, String userId) {
		JsonObject user = userId == null ? null : user(userId);
		for (JsonElement client : user == null ? new JsonArray() : site.getAsJsonArray("clients")) {
			if (client.getAsJsonObject().get("Email").getAsString().equalsIgnoreCase(user.get("username").getAsString())) {
				return client.getAsJsonObject().get("ID").getAsString();
			}
		}
		return null;
	}

	private static JsonObject site(String siteId) {
		JsonObject sites = StubServer.data().getAsJsonObject("sites");
		return siteId != null && sites.has(siteId) ? sites.getAsJsonObject(siteId) : null;
	}

	private static String siteIdOf(JsonObject site) {
		for (Map.Entry<String, JsonElement> entry : StubServer.data().getAsJsonObject("sites").entrySet()) {
			if (entry.getValue() == site) {
				return entry.getKey();
			}
		}
		return "0";
	}

	private static void add(JsonArray modules, String type, JsonObject data) {
		JsonObject module = new JsonObject();
		module.addProperty("type", type);
		module.add("moduleData", data);
		modules.add(module);
	}
}
