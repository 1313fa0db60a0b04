/*
 * Holds a class type's descriptive data as the API sends it. The mapper reads its id, name,
 * description and prereq to fill ClassEntity and ClassDetail.
 */
package com.weldaza.fma.model;

import java.io.Serializable;
import java.util.Date;

/** What a class is: its name, description, prerequisites, program and session type. */
public class ClassDescription implements Serializable {
	/**
	 * Nullable; the mapper turns a missing id into 0.
	 */
	private Integer id;
	private String name;
	private String description;
	/**
	 * Passed as-is into ClassDetail and may be null; the mapper turns a null into an empty
	 * prerequisite note.
	 */
	private String prereq;
	private String notes;
	private Date lastUpdated;
	private Program program;
	private SessionType sessionType;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPrereq() {
		return prereq;
	}

	public void setPrereq(String prereq) {
		this.prereq = prereq;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setLastUpdated(Date lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	public void setSessionType(SessionType sessionType) {
		this.sessionType = sessionType;
	}
}
