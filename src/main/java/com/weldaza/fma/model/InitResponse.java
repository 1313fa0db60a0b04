/*
 * Carries the outcome of an initialization step: a status that is either a disabled API user or a
 * count category of gyms (many, exactly one, none), plus the gym list itself, both set
 * independently through setters.
 */
package com.weldaza.fma.model;

import com.weldaza.fma.core.data.remote.model.Gym;

import java.util.ArrayList;

public class InitResponse {
	public enum Status {
		API_USER_DISABLED,
		HAS_MANY_GYMS,
		HAS_EXACTLY_A_GYM,
		NO_GYMS_AVAILABLE
		
	}
	private ArrayList<Gym> gyms;
	private Status status;

	public ArrayList<Gym> getGyms() {
		return gyms;
	}

	public Status getStatus() {
		return status;
	}

	public void setGyms(ArrayList<Gym> gyms) {
		this.gyms = gyms;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "InitResponse [status=" + status + ", gyms=" + gyms + "]";
	}
}
