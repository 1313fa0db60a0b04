/*
 * Carries a visit between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order: id, start time as a long, the late-cancel
 * flag, then the client as a Serializable. CREATOR is how the platform rebuilds instances from
 * that stream.
 */
package com.weldaza.fma.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/** A client's visit to a class or appointment, as the MINDBODY API returns it. */
public class Visit implements Parcelable {
	private Integer id;
	private Date startDateTime;
	private Boolean lateCancelled;
	private Client client;

	public Visit() {
	}

	protected Visit(Parcel in) {
		// readValue restores the null that writeValue recorded, so a missing id stays null instead
		// of turning into 0.
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		long start = in.readLong();
		// -1 is the marker writeToParcel writes for a missing start time, so it is read back as
		// null.
		startDateTime = start == -1 ? null : new Date(start);
		lateCancelled = (Boolean) in.readValue(Boolean.class.getClassLoader());
		// writeSerializable only takes a Serializable, so Client has to implement it for this pair
		// of calls to compile.
		client = (Client) in.readSerializable();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getStartDateTime() {
		return startDateTime;
	}

	public void setStartDateTime(Date startDateTime) {
		this.startDateTime = startDateTime;
	}

	public Boolean getLateCancelled() {
		return lateCancelled;
	}

	public void setLateCancelled(Boolean lateCancelled) {
		this.lateCancelled = lateCancelled;
	}

	public Client getClient() {
		return client;
	}

	public void setClient(Client client) {
		this.client = client;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(id);
		out.writeLong(startDateTime != null ? startDateTime.getTime() : -1);
		out.writeValue(lateCancelled);
		out.writeSerializable(client);
	}

	public static final Parcelable.Creator<Visit> CREATOR = new Parcelable.Creator<Visit>() {
		@Override
		public Visit createFromParcel(Parcel in) {
			return new Visit(in);
		}

		@Override
		public Visit[] newArray(int size) {
			return new Visit[size];
		}
	};
}
