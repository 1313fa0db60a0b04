/*
 * Serializable description of a tab with an id, name, sort order, program ID string, data string
 * and three nullable flags that classify it. The copy constructor duplicates another tab field by
 * field, and getTabType turns the flags into a single enum value, treating null as false and
 * falling back to link when no flag is set.
 */
package com.weldaza.fma.model;

import java.io.Serializable;

public class MBOTab implements Serializable {

    private static final long serialVersionUID = -4172590285994167917L;
    /**
     * One value per flag, plus link for a tab with none of the three flags true.
     */
    public enum MBOTabType {reservation, enrollment, appointment, link}
    private Integer tabID;
    private String name;
    private int sortOrder;
    private Boolean isReservation;
    private Boolean isEnrollment;
    private Boolean isAppointment;
    private String programIDs;
    private String data;

    public MBOTab() {}

    /**
     * Copies through the getters, so null flags in the source become false in the copy; the String
     * fields are shared references.
     */
    public MBOTab(MBOTab tab) {
        tabID = tab.getTabID();
        name = tab.getName();
        sortOrder = tab.getSortOrder();
        isReservation = tab.getIsReservation();
        isEnrollment = tab.getIsEnrollment();
        isAppointment = tab.getIsAppointment();
        programIDs = tab.getProgramIDs();
        data = tab.getData();
    }

    public String getData() {
        return data;
    }

    public Boolean getIsAppointment() {
        // Returns false rather than null for an unset flag, so callers can unbox without a
        // NullPointerException; the other two flag getters follow the same rule.
        return isAppointment == null ? false : isAppointment;
    }

    public Boolean getIsEnrollment() {
        return isEnrollment == null ? false : isEnrollment;
    }

    public Boolean getIsReservation() {
        return isReservation == null ? false : isReservation;
    }

    public String getName() {
        return name;
    }

    public String getProgramIDs() {
        return programIDs;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public Integer getTabID() {
        return tabID;
    }

    /**
     * Checks in a fixed precedence of reservation, appointment, enrollment, so a tab with both
     * isReservation and isAppointment true reports reservation, and a null flag counts as false.
     */
    public MBOTabType getTabType() {
        if (isReservation != null && isReservation) {
            return MBOTabType.reservation;
        } else if (isAppointment != null && isAppointment) {
            return MBOTabType.appointment;
        } else if (isEnrollment != null && isEnrollment) {
            return MBOTabType.enrollment;
        }
        return MBOTabType.link;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIsAppointment(Boolean value) {
        isAppointment = value;
    }

    public void setIsEnrollment(Boolean value) {
        isEnrollment = value;
    }

    public void setIsReservation(Boolean value) {
        isReservation = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgramIDs(String programIDs) {
        this.programIDs = programIDs;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTabID(Integer tabID) {
        this.tabID = tabID;
    }

    @Override
    public String toString() {
        return "MBOTab [tabID=" + tabID + ", name=" + name + ", sortOrder="
                + sortOrder + ", isReservation=" + isReservation
                + ", isEnrollment=" + isEnrollment + ", isAppointment="
                + isAppointment + ", programIDs=" + programIDs + ", data="
                + data + "]";
    }
}
