package com.weldaza.fma.model;

import java.io.Serializable;

/** A session type of the studio: what a class or appointment is booked as, within its program. */
public class SessionType implements Serializable {
	private Integer id;
	private String name;
	/**
	 * Refers to its Program only by ID, so finding the Program itself needs the list of programs.
	 */
	private Integer programID;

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

	public Integer getProgramID() {
		return programID;
	}

	public void setProgramID(Integer programID) {
		this.programID = programID;
	}
}
