package com.weldaza.fma.model;

import java.io.Serializable;

/** A location of the studio's site, as the MINDBODY API names it. */
public class Location implements Serializable {
	/**
	 * Boxed, so a missing id stays null rather than reading as zero.
	 */
	private Integer id;
	private String name;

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

	/**
	 * For logs and debugging; an unset id or name prints as "null".
	 */
	@Override
	public String toString() {
		return "Location [id=" + id + ", name=" + name + "]";
	}
}
