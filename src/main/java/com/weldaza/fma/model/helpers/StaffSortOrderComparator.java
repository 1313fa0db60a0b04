/*
 * Orders staff by case-sensitive name, so "Zoe" sorts before "adam" because uppercase letters come
 * first.
 */
package com.weldaza.fma.model.helpers;

import com.weldaza.fma.model.Staff;

import java.util.Comparator;

public class StaffSortOrderComparator implements Comparator<Staff> {
    public StaffSortOrderComparator() {
        super();
    }

    @Override
    public int compare(final Staff object1, final Staff object2) {
        // A null name on either staff member throws NullPointerException.
        return object1.getName().compareTo(object2.getName());
    }
}
