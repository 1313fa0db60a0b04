/*
 * Orders service categories alphabetically by name, ignoring case, so "yoga" sorts before "Zumba".
 */
package com.weldaza.fma.model.helpers;

import com.weldaza.fma.core.data.remote.model.ServiceCategory;

import java.util.Comparator;

public class ServiceCategoryComparator implements Comparator<ServiceCategory> {
    public ServiceCategoryComparator() {
        super();
    }

    @Override
    public int compare(final ServiceCategory object1, final ServiceCategory object2) {
        // A null name on either category throws NullPointerException.
        return object1.getName().compareToIgnoreCase(object2.getName());
    }
}
