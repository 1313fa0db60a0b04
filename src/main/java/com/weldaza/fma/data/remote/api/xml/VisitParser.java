/*
 * Builds a Visit from a Visit element's ID, StartDateTime, LateCancelled and nested Client
 * children, skipping the rest, and offers list parsing through ListParser around one shared
 * object.
 */
package com.weldaza.fma.data.remote.api.xml;

import com.weldaza.fma.model.Visit;

import org.xmlpull.v1.XmlPullParser;

public class VisitParser extends XmlElementParser<Visit> {
    private static final VisitParser INSTANCE = new VisitParser();

    /**
     * Returns a new ListParser on each call, each wrapping the same INSTANCE.
     */
    public static ListParser<Visit> listParser() {
        return new ListParser<>(INSTANCE);
    }

    @Override
    public Visit parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "Visit");
        Visit visit = new Visit();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":
                    visit.setId(parseInteger(readText(parser)));
                    break;
                // Text must match the parseDate pattern; an empty element gives null and text that
                // does not match throws ParseException.
                case "StartDateTime":
                    visit.setStartDateTime(parseDate(readText(parser)));
                    break;
                // Boolean.valueOf gives true only for "true" in any letter case; other text gives
                // false, and an empty element gives null.
                case "LateCancelled":
                    visit.setLateCancelled(parseBoolean(readText(parser)));
                    break;
                // ClientParser starts on this Client start tag and must leave the parser on its
                // end tag, so that the loop resumes at the next sibling.
                case "Client":
                    visit.setClient(ClientParser.getInstance().parse(parser));
                    break;
                default:
                    skip(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "Visit");
        return visit;
    }
}
