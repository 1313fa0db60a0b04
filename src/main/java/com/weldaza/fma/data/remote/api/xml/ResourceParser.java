package com.weldaza.fma.data.remote.api.xml;

import com.weldaza.fma.model.Resource;

import org.xmlpull.v1.XmlPullParser;

public class ResourceParser extends XmlElementParser<Resource> {
    private static final ResourceParser INSTANCE = new ResourceParser();

    public static ResourceParser getInstance() {
        return INSTANCE;
    }

    @Override
    public Resource parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "Resource");
        Resource value = new Resource();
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
        parser.require(XmlPullParser.END_TAG, null, "Resource");
        return value;
    }
}
