/*
 * Specializes NamedElementParser through its getElementName hook to use the HomeLocation element
 * name, and exposes one shared instance typed as the base class.
 */
package com.weldaza.fma.data.remote.api.xml;

public class HomeLocationParser extends NamedElementParser {
    private static final HomeLocationParser INSTANCE = new HomeLocationParser();

    public static NamedElementParser getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getElementName() {
        return "HomeLocation";
    }
}
