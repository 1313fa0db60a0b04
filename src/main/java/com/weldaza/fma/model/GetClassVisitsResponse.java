/*
 * Carries a ClassData whose visits are searched by client id. getVisit returns the first visit for
 * that client that is explicitly not late-cancelled. hasVisit accepts any visit for the client.
 * Both give null or false when the class data, visits or client id are missing.
 */
package com.weldaza.fma.model;

import java.util.List;

/**
 * POJO representing a <b>GetClassVisits</b> response.
 */
public class GetClassVisitsResponse extends BaseMindBodyResponse {

    private ClassData classData;

    public ClassData getClassData() {
        return classData;
    }

    public Visit getVisit(String clientId) {
        if (classData != null) {

            List<Visit> visits = classData.getVisits();
            if (visits != null) {
                for (Visit visit : visits) {
                    Client client = visit.getClient();
                    // lateCancelled must be exactly FALSE, so visits with null or true are
                    // skipped. As a result, hasVisit can be true while getVisit returns null.
                    if (clientId != null && client != null
                        && clientId.equals(visit.getClient().getId())
                        && Boolean.FALSE.equals(visit.getLateCancelled())) {
                        return visit;
                    }
                }
            }
        }

        return null;
    }

    public boolean hasVisit(String clientId) {
        if (classData != null) {

            List<Visit> visits = classData.getVisits();
            if (visits != null) {
                for (Visit visit : visits) {
                    Client client = visit.getClient();
                    // A null clientId never matches, because equals(null) is false.
                    if (client != null && client.getId() != null && client.getId().equals(clientId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setClassData(ClassData classData) {
        this.classData = classData;
    }

    @Override
    public String toString() {
        return "GetClassVisitsResponse [classData=" + classData + ", getStatus()=" + getStatus()
            + ", getMessage()=" + getMessage() + ", getXmlDetail()=" + getXmlDetail()
            + ", getResultCount()=" + getResultCount() + ", getCurrentPageIndex()="
            + getCurrentPageIndex() + ", getTotalPageCount()=" + getTotalPageCount()
            + ", isSuccess()=" + isSuccess() + "]";
    }

}
