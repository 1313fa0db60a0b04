package com.weldaza.fma.model;

import java.io.Serializable;
import java.util.Comparator;

/** A staff member (instructor) of the studio, as the MINDBODY API names them. */
public class Staff implements Serializable {

	/** Orders staff by name, ignoring case; staff without a name go last. */
	public static Comparator<Staff> getComparatorByName() {
		// The outer nullsLast also puts null Staff entries last. Names that differ only in case
		// compare equal, so a stable sort keeps their input order.
		return Comparator.nullsLast(Comparator.comparing(Staff::getName, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER)));
	}
	private Integer id;
	private String name;
	private String bio;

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

	public String getBio() {
		return bio;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}
}
