/*
 * Orders session types by case-sensitive natural string order of their names and places entries
 * with null names last.
 */
package com.weldaza.fma.model.helpers;

import com.weldaza.fma.model.SessionType;

import java.util.Comparator;

public class SessionTypeComparator implements Comparator<SessionType> {

    @Override
    public int compare(final SessionType object1, final SessionType object2) {
        // Two null names compare equal. A null first name returns 1, so it sorts after any named
        // type.
        if (object1.getName() == null) {
            return object2.getName() == null ? 0 : 1;
        }
        if (object2.getName() == null) {
            return -1;
        }
        return object1.getName().compareTo(object2.getName());
    }

}
