/*
 * Part of the stand-in for the app's servers (see StubServer): the MINDBODY API's class service (classes, class
 * visits, bookings, enrollments) and the cancelling of visits, computed from the site's class schedules, enrollments
 * and visits in studio.json. A class of the schedule on a day has the id scheduleId * 100000 + the day's epoch day.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.w3c.dom.Document;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Map;

final class ClassService {
	static final long DAY_FACTOR = 100_000;

	/** A booking the API refuses, answered as a FailedAction. */
	static final class Failed extends RuntimeException {
		Failed(String message) {
			super(message);
		}
	}

	private ClassService() {
	}

	/** Answers a call of the class service into rows; returns the number of results, -1 for an unknown call. */
	static int call(String method, Document request, JsonObject site, StringBuilder rows) {
		String clientId = StubServer.text(request, "ClientID");
		JsonArray results = new JsonArray();
		switch (method) {
			case "GetClasses":
				LocalDate from = LocalDateTime.parse(StubServer.text(request, "StartDateTime")).toLocalDate();
				LocalDate to = LocalDateTime.parse(StubServer.text(request, "EndDateTime")).toLocalDate();
				for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
					for (JsonElement schedule : site.getAsJsonArray("class_schedules")) {
						if (onDay(schedule.getAsJsonObject(), day)) {
							results.add(classOf(site, schedule.getAsJsonObject(), day, clientId, false));
						}
					}
				}
				StubServer.xml(rows, "Classes", results);
				return results.size();
			case "GetClassVisits":
				StubServer.xml(rows, "Class", classWithId(site, Long.parseLong(StubServer.text(request, "ClassID")), clientId, true));
				return 1;
			case "AddClientsToClasses":
				results.add(book(site, Long.parseLong(StubServer.text(request, "ClassIDs")), StubServer.text(request, "ClientIDs"),
						Boolean.parseBoolean(StubServer.text(request, "Waitlist"))));
				StubServer.xml(rows, "Classes", results);
				return 1;
			case "GetEnrollments":
				LocalDate start = LocalDateTime.parse(StubServer.text(request, "StartDate")).toLocalDate();
				LocalDate end = LocalDateTime.parse(StubServer.text(request, "EndDate")).toLocalDate();
				for (JsonElement enrollment : site.getAsJsonArray("enrollments")) {
					JsonObject schedule = enrollmentOf(site, enrollment.getAsJsonObject(), null);
					if (!date(schedule, "StartDate").isAfter(end) && !date(schedule, "EndDate").isBefore(start)) {
						results.add(schedule);
					}
				}
				enrollments(rows, results);
				return results.size();
			case "AddClientsToEnrollments":
				results.add(enroll(site, Integer.parseInt(StubServer.text(request, "ClassScheduleIDs")), StubServer.text(request, "ClientIDs")));
				enrollments(rows, results);
				return 1;
			default:
				return -1;
		}
	}

	private static void enrollments(StringBuilder rows, JsonArray schedules) {
		rows.append("<Enrollments>");
		for (JsonElement schedule : schedules) {
			StubServer.xml(rows, "ClassSchedule", schedule);
		}
		rows.append("</Enrollments>");
	}

	private static boolean onDay(JsonObject schedule, LocalDate day) {
		return schedule.getAsJsonArray("Days").contains(new JsonPrimitive(day.getDayOfWeek().getValue()));
	}

	private static LocalDate date(JsonObject schedule, String key) {
		return LocalDateTime.parse(schedule.get(key).getAsString()).toLocalDate();
	}

	static JsonObject schedule(JsonObject site, long classId) {
		for (JsonElement schedule : site.getAsJsonArray("class_schedules")) {
			JsonObject found = schedule.getAsJsonObject();
			if (found.get("ID").getAsLong() == classId / DAY_FACTOR && onDay(found, LocalDate.ofEpochDay(classId % DAY_FACTOR))) {
				return found;
			}
		}
		throw new Failed("Class " + classId + " does not exist.");
	}

	private static JsonObject classWithId(JsonObject site, long classId, String clientId, boolean withVisits) {
		return classOf(site, schedule(site, classId), LocalDate.ofEpochDay(classId % DAY_FACTOR), clientId, withVisits);
	}

	private static JsonObject named(JsonObject site, String list, int id) {
		for (JsonElement item : site.getAsJsonArray(list)) {
			if (item.getAsJsonObject().get("ID").getAsInt() == id) {
				JsonObject named = new JsonObject();
				named.addProperty("ID", id);
				named.add("Name", item.getAsJsonObject().get("Name"));
				return named;
			}
		}
		return null;
	}

	/** The class of a schedule on a day, with its seats counted from the site's visits. */
	private static JsonObject classOf(JsonObject site, JsonObject schedule, LocalDate day, String clientId, boolean withVisits) {
		long id = schedule.get("ID").getAsLong() * DAY_FACTOR + day.toEpochDay();
		LocalDateTime start = day.atTime(LocalTime.parse(schedule.get("StartTime").getAsString()));
		int capacity = schedule.get("Capacity").getAsInt();
		int booked = 0;
		int waitlisted = 0;
		boolean enrolled = false;
		JsonArray visits = new JsonArray();
		for (JsonElement element : site.getAsJsonArray("visits")) {
			JsonObject visit = element.getAsJsonObject();
			if (visit.get("ClassID").getAsLong() != id) {
				continue;
			}
			if (visit.get("Waitlist").getAsBoolean()) {
				waitlisted++;
				continue;
			}
			booked++;
			enrolled |= visit.get("ClientID").getAsString().equals(clientId);
			JsonObject client = new JsonObject();
			client.add("ID", visit.get("ClientID"));
			JsonObject row = new JsonObject();
			row.add("ID", visit.get("ID"));
			row.addProperty("StartDateTime", start.toString() + ":00");
			row.addProperty("LateCancelled", false);
			row.add("Client", client);
			visits.add(row);
		}
		boolean open = start.isAfter(LocalDateTime.now());
		JsonObject result = new JsonObject();
		result.addProperty("ID", id);
		result.add("ClassScheduleID", schedule.get("ID"));
		result.addProperty("StartDateTime", start + ":00");
		result.addProperty("EndDateTime", day.atTime(LocalTime.parse(schedule.get("EndTime").getAsString())) + ":00");
		result.addProperty("MaxCapacity", capacity);
		result.addProperty("WebCapacity", capacity);
		result.addProperty("TotalBooked", booked);
		result.addProperty("WebBooked", booked);
		result.addProperty("TotalBookedWaitlist", waitlisted);
		result.addProperty("IsAvailable", open && booked < capacity);
		result.addProperty("IsWaitlistAvailable", open && booked >= capacity && schedule.get("Waitlist").getAsBoolean());
		result.addProperty("IsEnrolled", enrolled);
		result.addProperty("IsCanceled", false);
		result.add("Substitute", schedule.get("Substitute"));
		result.addProperty("Active", true);
		result.add("Location", named(site, "locations", schedule.get("LocationID").getAsInt()));
		if (schedule.has("Room")) {
			JsonObject room = new JsonObject();
			room.addProperty("Name", schedule.get("Room").getAsString());
			result.add("Resource", room);
		}
		result.add("Staff", named(site, "staff", schedule.get("StaffID").getAsInt()));
		JsonObject description = new JsonObject();
		description.add("ID", schedule.get("ID"));
		description.add("Name", schedule.get("Name"));
		description.add("Description", schedule.get("Description"));
		description.add("Prereq", schedule.get("Prereq"));
		result.add("ClassDescription", description);
		if (withVisits) {
			result.add("Visits", visits);
		}
		return result;
	}

	private static boolean isClient(JsonObject site, String clientId) {
		for (JsonElement client : site.getAsJsonArray("clients")) {
			if (client.getAsJsonObject().get("ID").getAsString().equals(clientId)) {
				return true;
			}
		}
		return false;
	}

	private static long nextVisitId(JsonObject site) {
		long max = 0;
		for (JsonElement visit : site.getAsJsonArray("visits")) {
			max = Math.max(max, visit.getAsJsonObject().get("ID").getAsLong());
		}
		return max + 1;
	}

	/** Books a client into a class, or onto its waitlist when it is full and has one. */
	private static JsonObject book(JsonObject site, long classId, String clientId, boolean waitlist) {
		JsonObject before = classWithId(site, classId, clientId, false);
		if (!isClient(site, clientId)) {
			throw new Failed("A client is required.");
		}
		if (before.get("IsEnrolled").getAsBoolean()) {
			throw new Failed("The client is already booked into this class.");
		}
		for (JsonElement visit : site.getAsJsonArray("visits")) {
			if (visit.getAsJsonObject().get("ClassID").getAsLong() == classId && visit.getAsJsonObject().get("ClientID").getAsString().equals(clientId)) {
				throw new Failed("The client is already on this class's waitlist.");
			}
		}
		boolean toWaitlist = !before.get("IsAvailable").getAsBoolean();
		if (toWaitlist && !(waitlist && before.get("IsWaitlistAvailable").getAsBoolean())) {
			throw new Failed(LocalDateTime.parse(before.get("StartDateTime").getAsString()).isAfter(LocalDateTime.now())
					? "The class is full." : "The class has already started.");
		}
		JsonObject visit = new JsonObject();
		visit.addProperty("ID", nextVisitId(site));
		visit.addProperty("ClassID", classId);
		visit.addProperty("ClientID", clientId);
		visit.addProperty("Waitlist", toWaitlist);
		site.getAsJsonArray("visits").add(visit);
		JsonObject result = classWithId(site, classId, clientId, false);
		result.add("Clients", added(clientId));
		return result;
	}

	private static JsonArray added(String clientId) {
		JsonObject client = new JsonObject();
		client.addProperty("ID", clientId);
		client.addProperty("Action", "Added");
		JsonArray clients = new JsonArray();
		clients.add(client);
		return clients;
	}

	/** An enrollment as a class schedule of the API; it starts StartInDays from today and runs for its weeks. */
	private static JsonObject enrollmentOf(JsonObject site, JsonObject enrollment, JsonArray clients) {
		LocalDate start = LocalDate.now().plusDays(enrollment.get("StartInDays").getAsLong());
		JsonObject description = new JsonObject();
		description.add("ID", enrollment.get("ID"));
		description.add("Name", enrollment.get("Name"));
		description.add("Description", enrollment.get("Description"));
		JsonObject result = new JsonObject();
		result.add("ID", enrollment.get("ID"));
		result.add("ClassDescription", description);
		result.add("Staff", named(site, "staff", enrollment.get("StaffID").getAsInt()));
		result.add("Location", named(site, "locations", enrollment.get("LocationID").getAsInt()));
		result.addProperty("StartDate", start + "T00:00:00");
		result.addProperty("EndDate", start.plusWeeks(enrollment.get("Weeks").getAsLong()).minusDays(1) + "T00:00:00");
		result.addProperty("StartTime", "0001-01-01T" + enrollment.get("StartTime").getAsString() + ":00");
		result.addProperty("EndTime", "0001-01-01T" + enrollment.get("EndTime").getAsString() + ":00");
		String[] days = {"DayMonday", "DayTuesday", "DayWednesday", "DayThursday", "DayFriday", "DaySaturday", "DaySunday"};
		for (int day = 1; day <= 7; day++) {
			result.addProperty(days[day - 1], enrollment.getAsJsonArray("Days").contains(new JsonPrimitive(day)));
		}
		result.addProperty("IsAvailable", enrollment.getAsJsonArray("Clients").size() < enrollment.get("Capacity").getAsInt());
		if (clients != null) {
			result.add("Clients", clients);
		}
		return result;
	}

	private static JsonObject enroll(JsonObject site, int enrollmentId, String clientId) {
		for (JsonElement element : site.getAsJsonArray("enrollments")) {
			JsonObject enrollment = element.getAsJsonObject();
			if (enrollment.get("ID").getAsInt() != enrollmentId) {
				continue;
			}
			JsonArray clients = enrollment.getAsJsonArray("Clients");
			if (!isClient(site, clientId)) {
				throw new Failed("A client is required.");
			}
			if (clients.contains(new JsonPrimitive(clientId))) {
				throw new Failed("The client is already enrolled.");
			}
			if (clients.size() >= enrollment.get("Capacity").getAsInt()) {
				throw new Failed("The enrollment is full.");
			}
			clients.add(clientId);
			return enrollmentOf(site, enrollment, added(clientId));
		}
		throw new Failed("Enrollment " + enrollmentId + " does not exist.");
	}

	/**
	 * Cancels a user's visit: in time until an hour before the class (0, cancellable), late until it starts
	 * (1, late cancellable); once it has started or the client is signed in it stays (2, not cancellable).
	 */
	static JsonObject cancelVisit(long visitId, Map<String, String> query) {
		for (Map.Entry<String, JsonElement> entry : StubServer.data().getAsJsonObject("sites").entrySet()) {
			JsonObject site = entry.getValue().getAsJsonObject();
			JsonArray visits = site.getAsJsonArray("visits");
			for (int i = 0; visits != null && i < visits.size(); i++) {
				JsonObject visit = visits.get(i).getAsJsonObject();
				if (visit.get("ID").getAsLong() != visitId || !visit.get("ClientID").getAsString().equals(HomeService.clientOf(site, query.get("userId")))) {
					continue;
				}
				LocalDateTime start = LocalDateTime.parse(classWithId(site, visit.get("ClassID").getAsLong(), null, false).get("StartDateTime").getAsString());
				int status = visit.has("SignedIn") ? 2 : LocalDateTime.now().isBefore(start.minusHours(1)) ? 0 : LocalDateTime.now().isBefore(start) ? 1 : 2;
				if (status < 2) {
					visits.remove(i);
				}
				JsonObject result = new JsonObject();
				result.addProperty("isCancellable", status);
				return result;
			}
		}
		throw new Failed("Visit " + visitId + " of user " + query.get("userId") + " does not exist.");
	}
}
