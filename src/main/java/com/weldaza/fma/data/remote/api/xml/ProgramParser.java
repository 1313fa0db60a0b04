package com.weldaza.fma.data.remote.api.xml;

import com.weldaza.fma.model.Program;

import org.xmlpull.v1.XmlPullParser;

public class ProgramParser extends XmlElementParser<Program> {
    private static final ProgramParser INSTANCE = new ProgramParser();

    public static ProgramParser getInstance() {
        return INSTANCE;
    }

    @Override
    public Program parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "Program");
        Program value = new Program();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ID":
                    value.setId(parseInteger(readText(parser)));
                    break;
                case "Name":
                    value.setName(readText(parser));
                    break;
                default:
                    skip(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "Program");
        return value;
    }
}
