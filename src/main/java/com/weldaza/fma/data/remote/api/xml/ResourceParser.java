/*
 * Configures IdNameParser for Resource elements with the Resource constructor and setters; the
 * private constructor makes the object from getInstance the only one.
 */
package com.weldaza.fma.data.remote.api.xml;

import com.weldaza.fma.model.Resource;

public class ResourceParser extends IdNameParser<Resource> {
    private static final ResourceParser INSTANCE = new ResourceParser();

    public static ResourceParser getInstance() {
        return INSTANCE;
    }

    private ResourceParser() {
        super("Resource", Resource::new, Resource::setId, Resource::setName);
    }
}
