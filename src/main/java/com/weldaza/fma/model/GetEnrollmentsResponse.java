/*
 * Holds a response's list of ClassSchedule enrollments and supplies a lambda comparator over their
 * local start date and time. Its toString reports isSuccess() in addition to the inherited status,
 * message and paging values.
 */
package com.weldaza.fma.model;

import java.time.LocalDate;
import java.time.LocalTime;

import java.util.Comparator;
import java.util.List;

public class GetEnrollmentsResponse extends BaseMindBodyResponse {

	private List<ClassSchedule> enrollments;

	public List<ClassSchedule> getEnrollments() {
		return enrollments;
	}

	public void setEnrollments(List<ClassSchedule> enrollments) {
		this.enrollments = enrollments;
	}

	/**
	 * Orders by local start date, then by local start time; missing values go last.
	 */
	public static Comparator<ClassSchedule> getClassScheduleByDate() {
		return (cs1, cs2) -> {
            LocalDate date1 = cs1.getLocalStartDate();
            LocalDate date2 = cs2.getLocalStartDate();
            LocalTime time1 = cs1.getLocalStartTime();
            LocalTime time2 = cs2.getLocalStartTime();
            // Dates are checked first, so a schedule with no date sorts after every dated one even
            // if its time is set, and two undated schedules tie whatever their times.
            if (date1 == null && date2 == null)
                return 0;
            if (date1 == null)
                return 1;
            if (date2 == null)
                return -1;
            // Times are consulted only when the dates are equal. For two schedules on the same
            // date at 09:00 and 18:30, the 09:00 one comes first, and a schedule with no time goes
            // after the timed one.
            if (date1.compareTo(date2) == 0) {
                if (time1 == null && time2 == null)
                    return 0;
                if (time1 == null)
                    return 1;
                if (time2 == null)
                    return -1;
                return time1.compareTo(time2);
            }

            return date1.compareTo(date2);
        };
	}
	
	@Override
	public String toString() {
		return "GetEnrollmentsResponse [enrollments=" + enrollments
				+ ", getStatus()=" + getStatus() + ", getMessage()="
				+ getMessage() + ", getXmlDetail()=" + getXmlDetail()
				+ ", getResultCount()=" + getResultCount()
				+ ", getCurrentPageIndex()=" + getCurrentPageIndex()
				+ ", getTotalPageCount()=" + getTotalPageCount()
				+ ", isSuccess()=" + isSuccess() + "]";
	}
	
}
