package com.weldaza.fma.data.remote.api.xml;

import org.xmlpull.v1.XmlPullParser;

/** Parses a value from the element the parser stands on. */
public interface ValueParser<T> {
    /**
     * Reading and conversion errors are thrown to the caller.
     */
    T parse(XmlPullParser parser) throws Exception;
}
