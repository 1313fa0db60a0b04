/*
 * Holds one class occurrence as exchanged with the booking service: capacity counts, enrollment
 * and waitlist flags, start and end times, and the related clients, visits and messages.
 * getClassState turns these fields into one ClassRowState by a fixed priority. hasFailedAction and
 * hasNeedsPaymentError read the class and client messages to classify the outcome of a booking.
 * The nullable Boolean getters store FALSE back into their fields, so reading state can change
 * what toString, setClassData and writeToParcel later see. Instances move between Android
 * components through writeToParcel and the Parcel constructor, which must handle the fields in the
 * same order.
 */
package com.weldaza.fma.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClassData implements Serializable, Parcelable {

    /**
     * Fixed so that Java serialization stays compatible across compatible field changes; changing
     * it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -3137321161256689040L;

    /**
     * The action field holds one of these strings, but setAction accepts any value without
     * checking it.
     */
    public static String ACTION_CODE_ADDED = "Added";
    public static String ACTION_CODE_NONE = "None";
    public static String ACTION_CODE_UPDATED = "Updated";
    public static String ACTION_CODE_FAILED = "Failed";

    private Integer classScheduleId;

    private List<String> messages;

    private List<Visit> visits;

    private List<Client> clients;

    private Location location;

    private Integer maxCapacity;

    private Integer webCapacity;

    /**
     * Compared against maxCapacity in getClassState to decide FULL.
     */
    private Integer totalBooked;

    private Integer webBooked;

    /**
     * Read through its getter, which turns null into 0.
     */
    private Integer totalBookedWaitlist;

    private Integer semesterId;

    private Boolean isCanceled;

    /**
     * Valid values are: Added,Updated,None,Failed
     **/
    private String action;

    /**
     * The only field used by equals and hashCode.
     */
    private Integer id;

    private Boolean isAvailable;

    private Boolean isWaitlistAvailable;

    private Boolean active;

    private Date startDateTime;

    private Date endDateTime;

    private ClassDescription classDescription;

    private Staff staff;
    
    private Resource resource;

    private Boolean isEnrolled;
    
    private Boolean hideCancel;

    /**
     * A non-null entry makes a future, uncanceled, unenrolled class report WAITLISTED.
     */
    private WaitlistEntry waitlistEntry;
    
    private Boolean substitute;

    /**
     * Produced by getClassState; the declaration order here has no meaning, because priority is
     * set by the if-chain in that method.
     */
    public enum ClassRowState {
        NOT_AVAILABLE, RESERVED, WAITLISTED, HAS_WAITLIST, FULL, NOT_BOOKABLE, CANCELED, AVAILABLE
    }

    public ClassData() {
    }

    /**
     * Android requires a static CREATOR on Parcelable types; it delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ClassData> CREATOR = new Parcelable.Creator<ClassData>() {
        @Override
        public ClassData createFromParcel(Parcel source) {
            return new ClassData(source);
        }

        @Override
        public ClassData[] newArray(int size) {
            return new ClassData[size];
        }
    };

    /**
     * Two instances with the same id are equal whatever their other fields hold, so an updated
     * copy of a class equals the stale one. An instance with a null id equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClassData) || this.id == null) {
            return false;
        }
        ClassData other = (ClassData) o;
        // If the other id is null, Integer.equals returns false.
        return this.id.equals(other.getId());
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id, which stays consistent with equals because null-id instances
        // equal only themselves.
        return id != null ? id.hashCode() : 0;
    }

    public String getAction() {
        return action;
    }

    public Boolean getActive() {
        // A null value is replaced by FALSE and stored, so later reads and copies see a non-null
        // value.
        if (active == null)
            active = Boolean.FALSE;
        return active;
    }

    public ClassDescription getClassDescription() {
        return classDescription;
    }

    /**
     * @return the classScheduleId
     */
    public Integer getClassScheduleId() {
        return classScheduleId;
    }

    /**
     * Calculate class state with default parameter.
     * @return class state.
     */
    public ClassRowState getClassState() {
        // Passes true, so an available class yields AVAILABLE rather than NOT_BOOKABLE.
        return getClassState(true);
    }

    /**
     * Calculates the class state.
     * @param isEnabledBooking  boolean value.
     * @return class state.
     */
    public ClassRowState getClassState(boolean isEnabledBooking) {
        // The current time is read once, so every comparison below uses the same instant.
        Date now = Calendar.getInstance().getTime();
        ClassData.ClassRowState state;
        // A past start time takes priority over every other flag. For a 10:00–11:00 class, an
        // enrolled user gets RESERVED at 10:30 and NOT_AVAILABLE at 11:15, even if the class is
        // canceled.
        if (this.getStartDateTime().before(now)) {
            if (this.getIsEnrolled() && this.getEndDateTime().after(now)) {
                state = ClassData.ClassRowState.RESERVED;
            } else {
                state = ClassData.ClassRowState.NOT_AVAILABLE;
            }
        } else if (this.getIsCanceled()) {
            // For future classes the checks run in order: canceled, enrolled, waitlist entry,
            // waitlist available, full. A canceled class therefore shows CANCELED even to an
            // enrolled user.
            state = ClassData.ClassRowState.CANCELED;
        } else if (this.getIsEnrolled()) {
            state = ClassData.ClassRowState.RESERVED;
        } else if (this.getWaitlistEntry() != null) {
            state = ClassData.ClassRowState.WAITLISTED;
        } else if (this.getIsWaitlistAvailable()) {
            // The FULL test after this unboxes the capacity fields, so hasCapacityInfo must come
            // first. FULL holds at 20 booked of a maxCapacity of 20. It also holds with
            // maxCapacity 0 when the class is unavailable and 3 people are waitlisted.
            state = ClassData.ClassRowState.HAS_WAITLIST;
        } else if (hasCapacityInfo() && ((this.maxCapacity > 0 && this.totalBooked >= this.maxCapacity) || (!this.getIsAvailable() && this.getTotalBookedWaitlist() > 0))) {
            // A zero maxCapacity is not treated as full.
            state = ClassData.ClassRowState.FULL;
        } else if (this.getIsAvailable() && isEnabledBooking) {
            // Reached only when no earlier state applied. A class that is available but has
            // booking disabled, or an unavailable class that is neither full nor waitlisted, ends
            // as NOT_BOOKABLE.
            state = ClassData.ClassRowState.AVAILABLE;
        } else {
            state = ClassData.ClassRowState.NOT_BOOKABLE;
        }
        return state;
    }

    /**
     * Combines this class's messages with the messages of all clients.
     * If modifying the messages do not modify the list returned by this method.  Call
     * ClassData.setMessages() instead.
     * 
     * @return the messages
     */
    public List<String> getMergedMessages() {
        // A new list is built on every call: class messages first, then each client's messages in
        // client order, skipping null lists. With no messages the result is empty, never null.
        List<String> mergedList = new ArrayList<String>();
        if (this.getMessages() != null) {
            mergedList.addAll(this.getMessages());
        }
        if (clients != null && clients.size() > 0) {
            for (Client client : clients) {
                if (client.getMessages() != null)
                    mergedList.addAll(client.getMessages());
            }
        }
        return mergedList;
    }

    /**
     * Returns list of error messages.
     * @return messages  List of Strings.
     */
    public List<String> getMessages() {
        // Returns the stored list itself, which is null if none was set.
        return messages;
    }

    /**
     * Returns class resource.
     * @return resource  Resource object.
     */
    public Resource getResource() {
        return resource;
    }

    /**
     * @return the semesterId
     */
    public Integer getSemesterId() {
        return semesterId;
    }

    public Staff getStaff() {
        return staff;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }
    
    public Boolean getSubstitute() {
        if (substitute == null) {
            substitute = Boolean.FALSE;
        }
        return substitute;
    }

    public Integer getTotalBooked() {
        return totalBooked;
    }

    public Integer getTotalBookedWaitlist() {
        // A null count reads as 0, which getClassState and setClassData rely on.
        return totalBookedWaitlist != null ? totalBookedWaitlist : 0;
    }

    /**
     * @return the visits
     */
    public List<Visit> getVisits() {
        return visits;
    }

    public WaitlistEntry getWaitlistEntry() {
        return waitlistEntry;
    }

    public Integer getWebBooked() {
        return webBooked;
    }

    public Integer getWebCapacity() {
        return webCapacity;
    }
    
    /**
     * @return true if fields related to capacity info are non-null
     */
    public boolean hasCapacityInfo() {
        // All four must be set; getClassState depends on this before unboxing maxCapacity and
        // totalBooked.
        return maxCapacity != null && webCapacity != null && totalBooked != null && webBooked != null;
    }

    public Boolean getHideCancel() {
        if (hideCancel == null)
            hideCancel = Boolean.FALSE;
        return hideCancel;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIsAvailable() {
        if (isAvailable == null)
            isAvailable = Boolean.FALSE;
        return isAvailable;
    }

    /*
     * The nullable Boolean fields are wrapped via the following getters so that they
     * default to false and are non-null everywhere.
     */
    public Boolean getIsCanceled() {
        if (isCanceled == null)
            isCanceled = Boolean.FALSE;
        return isCanceled;
    }

    public Boolean getIsEnrolled() {
        if (isEnrolled == null)
            isEnrolled = Boolean.FALSE;
        return isEnrolled;
    }

    public Boolean getIsWaitlistAvailable() {
        if (isWaitlistAvailable == null)
            isWaitlistAvailable = Boolean.FALSE;
        return isWaitlistAvailable;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * @return the maxCapacity
     */
    public Integer getMaxCapacity() {
        return maxCapacity;
    }

    /**
     * @return the clients associated with this class
     */
    public List<Client> getClients() {
        return clients;
    }

    /**
     * @param action the action to set
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    /**
     * Copy a class data object into the internal state.
     * @param classData      ClassData object.
     */
    public void setClassData(ClassData classData) {
        // Copies each field by reference, so lists, dates and nested objects are shared with the
        // source afterwards. Fields read through defaulting getters arrive normalized: null
        // Booleans become FALSE, in the source as well, and a null totalBookedWaitlist becomes 0.
        this.classScheduleId = classData.getClassScheduleId();
        this.messages = classData.getMessages();
        this.visits = classData.getVisits();
        this.clients = classData.getClients();
        this.location = classData.getLocation();
        this.maxCapacity = classData.getMaxCapacity();
        this.webCapacity = classData.getWebCapacity();
        this.totalBooked = classData.getTotalBooked();
        this.totalBookedWaitlist = classData.getTotalBookedWaitlist();
        this.webBooked = classData.getWebBooked();
        this.semesterId = classData.getSemesterId();
        this.isCanceled = classData.getIsCanceled();
        this.action = classData.getAction();
        this.id = classData.getId();
        this.isAvailable = classData.getIsAvailable();
        this.isWaitlistAvailable = classData.getIsWaitlistAvailable();
        this.active = classData.getActive();
        this.isEnrolled = classData.getIsEnrolled();
        this.hideCancel = classData.getHideCancel();
        this.substitute = classData.getSubstitute();
        this.startDateTime = classData.getStartDateTime();
        this.endDateTime = classData.getEndDateTime();
        this.classDescription = classData.getClassDescription();
        this.staff = classData.getStaff();
        this.resource = classData.getResource();
        // Read straight from the field; the getter would give the same value.
        this.waitlistEntry = classData.waitlistEntry;
    }

    public void setClassDescription(ClassDescription classDescription) {
        this.classDescription = classDescription;
    }

    public void setClassScheduleId(Integer classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public void setClients(List<Client> clients) {
        this.clients = clients;
    }

    /**
     * Sets class end date time.
     * @param endDateTime
     */
    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setHideCancel(Boolean hideCancel) {
        this.hideCancel = hideCancel;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsAvailable(Boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setIsCanceled(Boolean isCanceled) {
        this.isCanceled = isCanceled;
    }

    /**
     * @param isEnrolled the isEnrolled to set
     */
    public void setIsEnrolled(Boolean isEnrolled) {
        this.isEnrolled = isEnrolled;
    }

    public void setIsWaitlistAvailable(Boolean isWaitlistAvailable) {
        this.isWaitlistAvailable = isWaitlistAvailable;
    }

    /**
     * @param location the location to set
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * @param maxCapacity the maxCapacity to set
     */
    public void setMaxCapacity(Integer maxCapacity) {
        this.maxCapacity = maxCapacity;
    }

    /**
     * Sets a list of messages.
     * @param messages list of error strings
     */
    public void setMessages(List<String> messages) {
        this.messages = messages;
    }

    /**
     * Sets class resource information
     * @param resource  Resource object.
     */
    public void setResource(Resource resource) {
        this.resource = resource;
    }

    /**
     * @param semesterId the semesterId to set
     */
    public void setSemesterId(Integer semesterId) {
        this.semesterId = semesterId;
    }

    public void setStaff(Staff staff) {
        this.staff = staff;
    }

    /**
     * Sets class start date time.
     * @param startDateTime The class start date time.
     */
    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setSubstitute(Boolean substitute) {
        this.substitute = substitute;
    }

    public void setTotalBooked(Integer totalBooked) {
        this.totalBooked = totalBooked;
    }

    public void setTotalBookedWaitlist(Integer totalBookedWaitlist) {
        this.totalBookedWaitlist = totalBookedWaitlist;
    }

    /**
     * @param visits the visits to set
     */
    public void setVisits(List<Visit> visits) {
        this.visits = visits;
    }

    public void setWaitlistEntry(WaitlistEntry waitlistEntry) {
        this.waitlistEntry = waitlistEntry;
    }

    public void setWebBooked(Integer webBooked) {
        this.webBooked = webBooked;
    }

    /**
     * @param webCapacity the webCapacity to set
     */
    public void setWebCapacity(Integer webCapacity) {
        this.webCapacity = webCapacity;
    }

    /**
     * @return <code>true</code> if the class start and end date times are the same
     */
    public boolean isClassTimeTBD() {
        // Equal start and end instants mark an undecided time. startDateTime must be non-null; a
        // null endDateTime just yields false.
        return this.startDateTime.equals(this.endDateTime);
    }

    /**
     * Indicate whether this class represents a failed booking.
     * 
     * This information is deduced from the clients' action states and the class messages.
     *
     * @return true if a client action failed or the class has messages, false otherwise.
     */
    public boolean hasFailedAction() {
        // Any client whose action failed returns true at once. Otherwise the class messages alone
        // decide: one message with no failed client still counts as failed, and null or empty
        // messages give false.
        if (clients != null) {
            for (Client client : clients) {
                if (client.isActionFailed()) {
                    return true;
                }
            }
        }
        return messages != null && messages.size() > 0;
    }

    /**
     * A method to detect a very specific, select case, where the message that can be stored in
     * some clients contain a very unique error message.
     *
     * @return true if the visits message contains a very specific error message based on a
     * client reservation
     */
    public boolean hasNeedsPaymentError() {
        if (clients != null) {
            // matches() must cover the whole message. DOTALL lets the trailing group span line
            // breaks, so "Client needs a service\nfor this" still matches.
            String clientError = "Client needs a service(.*)";
            Pattern pattern = Pattern.compile(clientError, Pattern.DOTALL);
            for (Client client : clients) {
                // Only messages of clients whose action failed are examined; matching messages on
                // other clients are ignored.
                if (client.isActionFailed() && client.getMessages() != null) {
                    for (String msg : client.getMessages()) {
                        // Pattern.matches compiles without DOTALL, so this form matches only
                        // single-line text such as "ClientID 12 has no available payments for
                        // ClassID 34".
                        if (Pattern.matches("ClientID (.*) has no available payments for ClassID (.*)", msg)) {
                            return true;
                        }

                        Matcher matcher = pattern.matcher(msg);
                        if (matcher.matches()) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return "ClassData [classScheduleId=" + classScheduleId
                + ", visits=" + visits + ", clients=" + clients
                + ", location=" + location + ", maxCapacity=" + maxCapacity
                + ", webCapacity=" + webCapacity + ", totalBooked=" + totalBooked
                + ", webBooked=" + webBooked + ", totalBookedWaitlist=" + totalBookedWaitlist
                + ", semesterId=" + semesterId + ", isCanceled=" + isCanceled
                + ", action=" + action + ", id=" + id + ", isAvailable=" + isAvailable
                + ", isWaitlistAvailable=" + isWaitlistAvailable + ", active=" + active
                + ", startDateTime=" + startDateTime + ", endDateTime=" + endDateTime
                + ", classDescription=" + classDescription + ", staff=" + staff
                + ", messages=" + messages + ", resource=" + resource + " ]";
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format, and the Parcel constructor reads in exactly
        // this order. Adding, removing or reordering a field must be done in both places, or every
        // later field is read into the wrong slot.
        dest.writeValue(this.classScheduleId);
        dest.writeStringList(this.messages);
        dest.writeList(this.visits);
        dest.writeList(this.clients);
        dest.writeSerializable(this.location);
        // writeValue keeps null Integers and Booleans as null, so unparceled fields stay nullable
        // until their getters apply defaults.
        dest.writeValue(this.maxCapacity);
        dest.writeValue(this.webCapacity);
        dest.writeValue(this.totalBooked);
        dest.writeValue(this.totalBookedWaitlist);
        dest.writeValue(this.webBooked);
        dest.writeValue(this.semesterId);
        dest.writeValue(this.isCanceled);
        dest.writeString(this.action);
        dest.writeValue(this.id);
        dest.writeValue(this.isAvailable);
        dest.writeValue(this.isWaitlistAvailable);
        dest.writeValue(this.active);
        dest.writeValue(this.isEnrolled);
        dest.writeValue(this.hideCancel);
        dest.writeValue(this.substitute);
        // writeLong cannot carry null, so a null date is written as -1 and the constructor maps -1
        // back to null.
        dest.writeLong(this.startDateTime != null ? this.startDateTime.getTime() : -1);
        dest.writeLong(this.endDateTime != null ? this.endDateTime.getTime() : -1);
        dest.writeSerializable(this.classDescription);
        dest.writeSerializable(this.staff);
        dest.writeSerializable(this.resource);
        dest.writeSerializable(this.waitlistEntry);
    }

    protected ClassData(Parcel in) {
        // Reads in the exact order writeToParcel writes.
        this.classScheduleId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.messages = in.createStringArrayList();
        // Visits and clients are always non-null lists after unparceling, because readList fills
        // these new lists rather than replacing them.
        this.visits = new ArrayList<Visit>();
        in.readList(this.visits, Visit.class.getClassLoader());
        this.clients = new ArrayList<Client>();
        in.readList(this.clients, Client.class.getClassLoader());
        this.location = (Location) in.readSerializable();
        this.maxCapacity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.webCapacity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.totalBooked = (Integer) in.readValue(Integer.class.getClassLoader());
        this.totalBookedWaitlist = (Integer) in.readValue(Integer.class.getClassLoader());
        this.webBooked = (Integer) in.readValue(Integer.class.getClassLoader());
        this.semesterId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isCanceled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.action = in.readString();
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isAvailable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isWaitlistAvailable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isEnrolled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hideCancel = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.substitute = (Boolean) in.readValue(Boolean.class.getClassLoader());
        long tmpStartDateTime = in.readLong();
        this.startDateTime = tmpStartDateTime == -1 ? null : new Date(tmpStartDateTime);
        long tmpEndDateTime = in.readLong();
        this.endDateTime = tmpEndDateTime == -1 ? null : new Date(tmpEndDateTime);
        this.classDescription = (ClassDescription) in.readSerializable();
        this.staff = (Staff) in.readSerializable();
        this.resource = (Resource) in.readSerializable();
        this.waitlistEntry = (WaitlistEntry) in.readSerializable();
    }
}
