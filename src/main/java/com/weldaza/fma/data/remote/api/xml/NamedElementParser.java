/*
 * Turns one XML element into a Location from its ID and Name children, skipping any other child
 * with all it holds; getInstance hands out one shared object, which keeps no parse state between
 * calls.
 */
package com.weldaza.fma.data.remote.api.xml;

import com.weldaza.fma.model.Location;

import org.xmlpull.v1.XmlPullParser;

/** Parses an element that names a location by its ID and Name. */
public class NamedElementParser extends XmlElementParser<Location> {
    private static final NamedElementParser INSTANCE = new NamedElementParser();

    public static NamedElementParser getInstance() {
        return INSTANCE;
    }

    protected String getElementName() {
        return "Location";
    }

    @Override
    public Location parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, getElementName());
        Location location = new Location();
        // Each pass starts on a child's start tag and ends on that child's end tag, so nextTag
        // next returns either another child or the Location end tag, which ends the loop; an empty
        // ID gives null and non-numeric text throws NumberFormatException.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":
                    location.setId(parseInteger(readText(parser)));
                    break;
                case "Name":
                    location.setName(readText(parser));
                    break;
                default:
                    skip(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, getElementName());
        return location;
    }
}
