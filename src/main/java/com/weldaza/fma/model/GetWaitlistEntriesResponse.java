/*
 * Holds a list of waitlist entries together with the status, message, XML detail and paging values
 * inherited from its base response class; toString prints both groups together.
 */
package com.weldaza.fma.model;

import java.util.List;

public class GetWaitlistEntriesResponse extends BaseMindBodyResponse {

    private List<WaitlistEntry> waitlistEntries;

    public List<WaitlistEntry> getWaitlistEntries() {
        return waitlistEntries;
    }

    public void setWaitlistEntries(List<WaitlistEntry> waitlistEntries) {
        this.waitlistEntries = waitlistEntries;
    }
    @Override
    public String toString() {
        // The inherited values are read through their getters, so the text shows whatever the base
        // class returns, and a null list prints as "null".
        return "GetWaitlistEntriesResponse [waitlistEntries=" + waitlistEntries + ", getStatus()=" + getStatus()
                + ", getMessage()=" + getMessage() + ", getXmlDetail()=" + getXmlDetail() + ", getResultCount()="
                + getResultCount() + ", getCurrentPageIndex()=" + getCurrentPageIndex() + ", getTotalPageCount()="
                + getTotalPageCount() + "]";
    }
}
