/*
 * Holds a page of schedule items, plus comparators for sorting them.
 * getItemComparatorByDateThenStaffName chains the date comparator with the staff-name comparator
 * as tie-breaker. Items therefore sort by local start time, then by staff name, with undated items
 * last. Status and paging come from BaseMindBodyResponse, and toString prints them.
 */
package com.weldaza.fma.model;

import java.util.Comparator;
import java.util.List;

public class GetBookableItemsResponse extends BaseMindBodyResponse {

    /**
     * The getter and setter store and return this list itself, without copying.
     */
    List<ScheduleItem> scheduleItems;

    /**
     * Null items sort last; otherwise items are ordered by staff name.
     */
    public static Comparator<ScheduleItem> getItemComparatorByStaffName() {
        return new Comparator<ScheduleItem>() {

            @Override
            public int compare(ScheduleItem item1, ScheduleItem item2) {
                // Two null items compare equal, and a null item sorts after any non-null one.
                if (item1 == null && item2 == null) {
                    return 0;
                }
                if (item1 == null) {
                    return 1;
                }
                if (item2 == null) {
                    return -1;
                }
                // Ordering is delegated to Staff's comparator on each item's staff, which may
                // itself be null.
                return Staff.getComparatorByName().compare(item1.getStaff(), item2.getStaff());
            }
        };
    }

    /**
     * Orders items by local start date time, with missing dates last. Ties are broken by the
     * given comparator, if any.
     */
    public static Comparator<ScheduleItem> getItemComparatorByDate(
            final Comparator<ScheduleItem> comparator) {

        return new Comparator<ScheduleItem>() {

            @Override
            public int compare(ScheduleItem item1, ScheduleItem item2) {
                // The items themselves must be non-null here; only their dates may be null. Two
                // undated items go to the tie-breaker, so they still sort by staff name when one
                // is given.
                if (item1.getLocalStartDateTime() == null && item2.getLocalStartDateTime() == null) {
                    return comparator != null ? comparator.compare(item1, item2) : 0;
                }
                if (item1.getLocalStartDateTime() == null) {
                    return 1;
                }
                if (item2.getLocalStartDateTime() == null) {
                    return -1;
                }
                // A 9:00 item sorts before a 10:00 item. Two 9:00 items fall to the tie-breaker,
                // or compare equal when the tie-breaker is null.
                int result = item1.getLocalStartDateTime().compareTo(item2.getLocalStartDateTime());
                if (result == 0 && comparator != null) {
                    return comparator.compare(item1, item2);
                }
                return result;
            }
        };

    }

    public static Comparator<ScheduleItem> getItemComparatorByDateThenStaffName() {
        return getItemComparatorByDate(getItemComparatorByStaffName());
    }

    public List<ScheduleItem> getScheduleItems() {
        return scheduleItems;
    }

    public void setScheduleItems(List<ScheduleItem> items) {
        this.scheduleItems = items;
    }

    @Override
    public String toString() {
        return "GetBookableItemsResponse [ScheduleItems=" + scheduleItems + ", getStatus()="
            + getStatus() + ", getMessage()=" + getMessage() + ", getXmlDetail()=" + getXmlDetail()
            + ", getResultCount()=" + getResultCount() + ", getCurrentPageIndex()="
            + getCurrentPageIndex() + ", getTotalPageCount()=" + getTotalPageCount() + "]";
    }

}
