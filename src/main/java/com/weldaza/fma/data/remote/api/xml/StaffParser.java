package com.weldaza.fma.data.remote.api.xml;

import com.weldaza.fma.model.Staff;

import org.xmlpull.v1.XmlPullParser;

public class StaffParser extends XmlElementParser<Staff> {
    private static final StaffParser INSTANCE = new StaffParser();

    public static StaffParser getInstance() {
        return INSTANCE;
    }

    @Override
    public Staff parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "Staff");
        Staff value = new Staff();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":
                    value.setId(parseInteger(readText(parser)));
                    break;
                case "Name":
                    value.setName(readText(parser));
                    break;
                case "Bio":
                    value.setBio(readText(parser));
                    break;
                default:
                    skip(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "Staff");
        return value;
    }
}
