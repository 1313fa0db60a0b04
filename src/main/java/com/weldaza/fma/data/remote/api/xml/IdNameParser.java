package com.weldaza.fma.data.remote.api.xml;

import org.xmlpull.v1.XmlPullParser;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

/**
 * Parses an element that names a thing by its ID and Name, such as a Staff or a Program; a subclass reads the
 * elements it knows beyond those in {@link #parseField}.
 */
public abstract class IdNameParser<T> extends XmlElementParser<T> {
    private final String tag;
    private final Supplier<T> create;
    private final BiConsumer<T, Integer> setId;
    private final BiConsumer<T, String> setName;

    protected IdNameParser(String tag, Supplier<T> create, BiConsumer<T, Integer> setId, BiConsumer<T, String> setName) {
        this.tag = tag;
        this.create = create;
        this.setId = setId;
        this.setName = setName;
    }

    /** Reads the element the parser stands on into the value; false when it is not one this parser knows. */
    protected boolean parseField(XmlPullParser parser, T value) throws Exception {
        // By default only ID and Name are read. Every other child is skipped.
        return false;
    }

    @Override
    public T parse(XmlPullParser parser) throws Exception {
        // Fails unless the parser stands on this parser's own start tag.
        parser.require(XmlPullParser.START_TAG, null, tag);
        T value = create.get();
        // nextTag passes over whitespace. The loop ends on this element's end tag.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("ID".equals(parser.getName())) {
                // An empty ID gives a null id. Text that is not a number throws
                // NumberFormatException.
                setId.accept(value, parseInteger(readText(parser)));
            } else if ("Name".equals(parser.getName())) {
                setName.accept(value, readText(parser));
            } else if (!parseField(parser, value)) {
                skip(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, tag);
        return value;
    }
}
