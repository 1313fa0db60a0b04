/*
 * Holds one enrollment series as the API returns it and turns its date and time texts into
 * java.time values on demand. Fields are set only through the nested Builder and read through
 * getters; ClassDataMapper's toInstance and getStartDate use the parsing getters. Date and time
 * arrive as separate texts, so each getter parses a full local date-time and keeps only its date
 * part or only its time part.
 */
package com.weldaza.fma.model;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

/**
 * A class schedule of the MINDBODY API: a series of classes a client enrolls in at once (an enrollment). Its dates and
 * times come as the API's local date-time texts, such as 2021-05-01T00:00:00 and 0001-01-01T18:00:00.
 */
public class ClassSchedule implements Serializable {
	private Integer id;
	private ClassDescription classDescription;
	private Staff staff;
	private Location location;
	private String startDateString;
	private String startTimeString;
	private String endDateString;
	private String endTimeString;
	private Boolean available;
	private List<ClassData> classes;
	private List<Client> clients;
	private List<String> messages;
	private Integer semesterId;
	private String action;
	/**
	 * Weekday flags, with index 0 for Monday through 6 for Sunday, filled by the Builder's setDay
	 * methods. Days that are never set stay false.
	 */
	private final boolean[] days = new boolean[7];

	public Integer getId() {
		return id;
	}

	public ClassDescription getClassDescription() {
		return classDescription;
	}

	public Staff getStaff() {
		return staff;
	}

	public Location getLocation() {
		return location;
	}

	public Boolean getAvailable() {
		return available;
	}

	public List<Client> getClients() {
		return clients;
	}

	public LocalDate getLocalStartDate() {
		// Null or empty text gives null. Otherwise the text must be a full ISO local date-time, or
		// LocalDateTime.parse throws DateTimeParseException.
		return startDateString == null || startDateString.isEmpty() ? null : LocalDateTime.parse(startDateString).toLocalDate();
	}

	public LocalDate getLocalEndDate() {
		return endDateString == null || endDateString.isEmpty() ? null : LocalDateTime.parse(endDateString).toLocalDate();
	}

	public LocalTime getLocalStartTime() {
		// Only the time of day is kept, so the placeholder date in a text like 0001-01-01T18:00:00
		// is dropped, giving 18:00.
		return startTimeString == null || startTimeString.isEmpty() ? null : LocalDateTime.parse(startTimeString).toLocalTime();
	}

	public LocalTime getLocalEndTime() {
		return endTimeString == null || endTimeString.isEmpty() ? null : LocalDateTime.parse(endTimeString).toLocalTime();
	}

	/** When the first class of the series starts. */
	public Date getStartDate() {
		LocalTime time = getLocalStartTime();
		// Requires a start date: with none, getLocalStartDate returns null and this call throws
		// NullPointerException. A missing time counts as midnight in the device's default zone.
		return Date.from(getLocalStartDate().atTime(time != null ? time : LocalTime.MIDNIGHT).atZone(ZoneId.systemDefault()).toInstant());
	}

	/**
	 * Writes straight into the one ClassSchedule created with the builder. build returns that same
	 * object, so setters called after build still change it.
	 */
	public static class Builder {
		private final ClassSchedule schedule = new ClassSchedule();

		public void setId(Integer id) {
			schedule.id = id;
		}

		public void setClassDescription(ClassDescription classDescription) {
			schedule.classDescription = classDescription;
		}

		public void setStaff(Staff staff) {
			schedule.staff = staff;
		}

		public void setLocation(Location location) {
			schedule.location = location;
		}

		public void setStartDateString(String startDate) {
			schedule.startDateString = startDate;
		}

		public void setStartTimeString(String startTime) {
			schedule.startTimeString = startTime;
		}

		public void setEndDateString(String endDate) {
			schedule.endDateString = endDate;
		}

		public void setEndTimeString(String endTime) {
			schedule.endTimeString = endTime;
		}

		public void setAvailable(Boolean available) {
			schedule.available = available;
		}

		public void setClasses(List<ClassData> classes) {
			schedule.classes = classes;
		}

		public void setClients(List<Client> clients) {
			schedule.clients = clients;
		}

		public void setMessages(List<String> messages) {
			schedule.messages = messages;
		}

		public void setSemesterId(Integer semesterId) {
			schedule.semesterId = semesterId;
		}

		public void setAction(String action) {
			schedule.action = action;
		}

		public void setDayMonday(Boolean on) {
			// Only Boolean.TRUE switches a day on; null and false both leave it off.
			schedule.days[0] = Boolean.TRUE.equals(on);
		}

		public void setDayTuesday(Boolean on) {
			schedule.days[1] = Boolean.TRUE.equals(on);
		}

		public void setDayWednesday(Boolean on) {
			schedule.days[2] = Boolean.TRUE.equals(on);
		}

		public void setDayThursday(Boolean on) {
			schedule.days[3] = Boolean.TRUE.equals(on);
		}

		public void setDayFriday(Boolean on) {
			schedule.days[4] = Boolean.TRUE.equals(on);
		}

		public void setDaySaturday(Boolean on) {
			schedule.days[5] = Boolean.TRUE.equals(on);
		}

		public void setDaySunday(Boolean on) {
			schedule.days[6] = Boolean.TRUE.equals(on);
		}

		public ClassSchedule build() {
			return schedule;
		}
	}
}
