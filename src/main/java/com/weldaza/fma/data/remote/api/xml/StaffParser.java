/*
 * Reads Staff elements through IdNameParser and also fills the bio from a Bio child, using the one
 * object built here.
 */
package com.weldaza.fma.data.remote.api.xml;

import com.weldaza.fma.model.Staff;

import org.xmlpull.v1.XmlPullParser;

public class StaffParser extends IdNameParser<Staff> {
    private static final StaffParser INSTANCE = new StaffParser();

    public static StaffParser getInstance() {
        return INSTANCE;
    }

    private StaffParser() {
        super("Staff", Staff::new, Staff::setId, Staff::setName);
    }

    /**
     * Handles only Bio, storing its raw text (an empty string when the element is empty) and
     * returning true; any other name returns false with the parser untouched.
     */
    @Override
    protected boolean parseField(XmlPullParser parser, Staff value) throws Exception {
        if (!"Bio".equals(parser.getName())) {
            return false;
        }
        value.setBio(readText(parser));
        return true;
    }
}
