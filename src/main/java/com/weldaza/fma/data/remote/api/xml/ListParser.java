/*
 * Turns a ValueParser for one element into one that returns a List of every child element of a
 * container, in document order.
 */
package com.weldaza.fma.data.remote.api.xml;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ListParser<T> implements ValueParser<List<T>> {

    private final ValueParser<T> elementParser;

    public ListParser(ValueParser<T> elementParser) {
        this.elementParser = elementParser;
    }

    public static <T> List<T> parseAll(XmlPullParser parser, ValueParser<T> elementParser) throws Exception {
        List<T> values = new ArrayList<>();
        // Child names are not checked. The container's end tag stops the loop, so an empty
        // container yields an empty list.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            values.add(elementParser.parse(parser));
        }
        return values;
    }

    @Override
    public List<T> parse(XmlPullParser parser) throws Exception {
        return parseAll(parser, elementParser);
    }

}
