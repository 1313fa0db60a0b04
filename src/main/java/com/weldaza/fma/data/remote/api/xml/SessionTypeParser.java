/*
 * Reads SessionType elements through IdNameParser and adds the ProgramID child, using the one
 * object built here.
 */
package com.weldaza.fma.data.remote.api.xml;

import com.weldaza.fma.model.SessionType;

import org.xmlpull.v1.XmlPullParser;

public class SessionTypeParser extends IdNameParser<SessionType> {
    private static final SessionTypeParser INSTANCE = new SessionTypeParser();

    public static SessionTypeParser getInstance() {
        return INSTANCE;
    }

    private SessionTypeParser() {
        super("SessionType", SessionType::new, SessionType::setId, SessionType::setName);
    }

    /**
     * Takes only a child named ProgramID, reads its text as an Integer (an empty element gives
     * null) and returns true; for any other name it returns false without moving the parser.
     */
    @Override
    protected boolean parseField(XmlPullParser parser, SessionType value) throws Exception {
        if (!"ProgramID".equals(parser.getName())) {
            return false;
        }
        value.setProgramID(parseInteger(readText(parser)));
        return true;
    }
}
