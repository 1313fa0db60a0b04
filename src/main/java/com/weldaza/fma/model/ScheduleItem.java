package com.weldaza.fma.model;

import java.io.Serializable;
import java.time.LocalDateTime;

/** A bookable slot of the schedule: a staff member free at a time. */
public class ScheduleItem implements Serializable {
	private Staff staff;
	/**
	 * Carries no zone or offset, so turning it into an instant needs a zone from elsewhere.
	 */
	private LocalDateTime localStartDateTime;

	public Staff getStaff() {
		return staff;
	}

	public void setStaff(Staff staff) {
		this.staff = staff;
	}

	public LocalDateTime getLocalStartDateTime() {
		return localStartDateTime;
	}

	public void setLocalStartDateTime(LocalDateTime localStartDateTime) {
		this.localStartDateTime = localStartDateTime;
	}
}
