/*
 * Describes an appointment, class or enrollment event for a user at a location as a Parcelable
 * value, so it can be passed between Android components. Fields come from the public constructor
 * or the setters. equals and hashCode use all six fields. writeToParcel and the protected Parcel
 * constructor must handle the fields in the same order. A null end time or null type is written as
 * -1 and read back as null.
 */
package com.weldaza.fma.model.views;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ReviewEvent implements Parcelable {

    public enum ReviewEventType {
        APPOINTMENT,
        CLASS,
        ENROLLMENT
    }

    private int eventId;
    private int userId;
    private int masterLocationId;
    private String locationName;
    /**
     * May be null. The parcel stores it as epoch milliseconds, or as -1 when it is null.
     */
    private Date endTime;
    private ReviewEventType type;

    public ReviewEvent(int eventId, int userId, int masterLocationId, String locationName, Date endTime, ReviewEventType type) {
        this.eventId = eventId;
        this.userId = userId;
        this.masterLocationId = masterLocationId;
        this.locationName = locationName;
        this.endTime = endTime;
        this.type = type;
    }

    public int getEventId() {
        return eventId;
    }

    public int getUserId() {
        return userId;
    }

    public int getMasterLocationId() {
        return masterLocationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public Date getEndTime() {
        return endTime;
    }

    public ReviewEventType getType() {
        return type;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setMasterLocationId(int masterLocationId) {
        this.masterLocationId = masterLocationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setType(ReviewEventType type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReviewEvent that = (ReviewEvent) o;

        if (eventId != that.eventId) return false;
        if (userId != that.userId) return false;
        if (masterLocationId != that.masterLocationId) return false;
        // Comparing by identity is enough because each enum constant is a single instance.
        if (type != that.type) return false;
        // Two null names match, while a null name and a non-null name differ.
        if (locationName != null ? !locationName.equals(that.locationName) : that.locationName != null)
            return false;
        return endTime != null ? endTime.equals(that.endTime) : that.endTime == null;

    }

    @Override
    public int hashCode() {
        int result = eventId;
        result = 31 * result + userId;
        result = 31 * result + masterLocationId;
        result = 31 * result + (locationName != null ? locationName.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        // The ordinal keeps the hash stable between runs, unlike the identity-based Enum.hashCode.
        result = 31 * result + (type != null ? type.ordinal() : 0);
        return result;
    }

    /**
     * Android requires this static CREATOR to rebuild events, and it does so through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ReviewEvent> CREATOR = new Parcelable.Creator<ReviewEvent>() {
        @Override
        public ReviewEvent createFromParcel(Parcel p) {
            return new ReviewEvent(p);
        }

        @Override
        public ReviewEvent[] newArray(int size) {
            return new ReviewEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The constructor reads fields in this same order, so changing only one side shifts and
        // corrupts every later field.
        out.writeInt(eventId);
        out.writeInt(userId);
        out.writeInt(masterLocationId);
        out.writeString(locationName);
        out.writeLong(endTime != null ? endTime.getTime() : -1);
        // Stores the ordinal, so reordering the ReviewEventType constants changes what existing
        // parcels decode to.
        out.writeInt(type == null ? -1 : type.ordinal());
    }

    protected ReviewEvent(Parcel in) {
        this.eventId = in.readInt();
        this.userId = in.readInt();
        this.masterLocationId = in.readInt();
        this.locationName = in.readString();
        final long tmpEndTime = in.readLong();
        // An end time of -1 becomes null, and any other value becomes a Date with that many
        // milliseconds, for example 1000 gives one second after the epoch.
        this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
        int tmpType = in.readInt();
        // Maps the ordinal back, so 1 gives CLASS. A number outside the range of values() throws
        // ArrayIndexOutOfBoundsException.
        this.type = tmpType == -1 ? null : ReviewEventType.values()[tmpType];
    }

}
