/*
 * Reads one ClassDescription element from an XmlPullParser positioned on its start tag into a new
 * ClassDescription, dispatching each child element by name. Simple text children go through the
 * inherited readText and parse helpers. Program and SessionType children are handed to their own
 * singleton parsers, which take over the parser until that child ends.
 */
package com.weldaza.fma.data.remote.api.xml;

import com.weldaza.fma.model.ClassDescription;

import org.xmlpull.v1.XmlPullParser;

public class ClassDescriptionParser extends XmlElementParser<ClassDescription> {
    /**
     * parse keeps everything in locals and the parser argument, so this one shared instance can
     * serve every caller.
     */
    private static final ClassDescriptionParser INSTANCE = new ClassDescriptionParser();

    public static ClassDescriptionParser getInstance() {
        return INSTANCE;
    }

    @Override
    public ClassDescription parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "ClassDescription");
        ClassDescription classDescription = new ClassDescription();
        // nextTag returns END_TAG once ClassDescription closes, which ends the loop. Each branch
        // must leave the parser on its child's end tag so that this call can move to the next
        // sibling.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "Prereq":
                    classDescription.setPrereq(readText(parser));
                    break;
                case "LastUpdated":
                    classDescription.setLastUpdated(parseDate(readText(parser)));
                    break;
                case "Description":
                    classDescription.setDescription(readText(parser));
                    break;
                case "ID":
                    classDescription.setId(parseInteger(readText(parser)));
                    break;
                case "Name":
                    classDescription.setName(readText(parser));
                    break;
                case "Notes":
                    classDescription.setNotes(readText(parser));
                    break;
                case "Program":
                    classDescription.setProgram(ProgramParser.getInstance().parse(parser));
                    break;
                case "SessionType":
                    classDescription.setSessionType(SessionTypeParser.getInstance().parse(parser));
                    break;
                default:
                    skip(parser);
            }
        }

        parser.require(XmlPullParser.END_TAG, null, "ClassDescription");

        return classDescription;
    }
}
