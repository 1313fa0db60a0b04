package com.weldaza.fma.model;

import java.util.List;

/** The enrollments a client was added to; each schedule's clients carry the outcome (Action, Messages). */
public class AddClientsToEnrollmentsResponse extends BaseMindBodyResponse {
	/**
	 * Null unless set; there is no default empty list.
	 */
	private List<ClassSchedule> enrollments;

	public List<ClassSchedule> getEnrollments() {
		return enrollments;
	}

	public void setEnrollments(List<ClassSchedule> enrollments) {
		this.enrollments = enrollments;
	}
}
