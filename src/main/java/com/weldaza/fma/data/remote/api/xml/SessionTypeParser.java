package com.weldaza.fma.data.remote.api.xml;

import com.weldaza.fma.model.SessionType;

import org.xmlpull.v1.XmlPullParser;

public class SessionTypeParser extends XmlElementParser<SessionType> {
    private static final SessionTypeParser INSTANCE = new SessionTypeParser();

    public static SessionTypeParser getInstance() {
        return INSTANCE;
    }

    @Override
    public SessionType parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "SessionType");
        SessionType value = new SessionType();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":
                    value.setId(parseInteger(readText(parser)));
                    break;
                case "Name":
                    value.setName(readText(parser));
                    break;
                case "ProgramID":
                    value.setProgramID(parseInteger(readText(parser)));
                    break;
                default:
                    skip(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "SessionType");
        return value;
    }
}
