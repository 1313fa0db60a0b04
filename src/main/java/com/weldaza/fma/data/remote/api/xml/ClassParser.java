/*
 * Builds a ClassData from one Class element, matching its children by name and storing each
 * through a setter. Scalar children are converted from text by inherited helpers, and Messages
 * becomes a list of its string children. Clients, Visits, Resource, Staff, ClassDescription and
 * Location are each delegated to another parser, which consumes the whole child element. The
 * parser is reached through listParser, which wraps the shared instance in a ListParser so that a
 * container of Class elements yields a List of ClassData.
 */
package com.weldaza.fma.data.remote.api.xml;

import com.weldaza.fma.model.ClassData;

import org.xmlpull.v1.XmlPullParser;

public class ClassParser extends XmlElementParser<ClassData> {
    private static final ClassParser INSTANCE = new ClassParser();

    /**
     * Each call creates a new ListParser that wraps the same shared INSTANCE. For a Classes
     * container with two Class children, its parse returns a two-element list.
     */
    public static ListParser<ClassData> listParser() {
        return new ListParser<>(INSTANCE);
    }

    @Override
    public ClassData parse(XmlPullParser parser) throws Exception {
        // A null namespace lets the Class tag match in any namespace. Any other current event or
        // name makes require throw before a ClassData is created.
        parser.require(XmlPullParser.START_TAG, null, "Class");
        ClassData classData = new ClassData();
        // A child name seen twice overwrites the earlier value through the same setter. A child
        // that never appears leaves that field as the new ClassData had it.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "Clients":
                    // ClientParser.listParser reads each element inside Clients until its closing
                    // tag, and an empty Clients element yields an empty list.
                    classData.setClients(ClientParser.listParser().parse(parser));
                    break;
                case "SemesterID":
                    classData.setSemesterId(parseInteger(readText(parser)));
                    break;
                case "Visits":
                    classData.setVisits(VisitParser.listParser().parse(parser));
                    break;
                case "StartDateTime":
                    classData.setStartDateTime(parseDate(readText(parser)));
                    break;
                case "IsWaitlistAvailable":
                    classData.setIsWaitlistAvailable(parseBoolean(readText(parser)));
                    break;
                case "WebCapacity":
                    classData.setWebCapacity(parseInteger(readText(parser)));
                    break;
                case "IsEnrolled":
                    classData.setIsEnrolled(parseBoolean(readText(parser)));
                    break;
                case "ClassScheduleID":
                    classData.setClassScheduleId(parseInteger(readText(parser)));
                    break;
                case "MaxCapacity":
                    classData.setMaxCapacity(parseInteger(readText(parser)));
                    break;
                case "Messages":
                    classData.setMessages(readStringList(parser, "string"));
                    break;
                case "Resource":
                    classData.setResource(ResourceParser.getInstance().parse(parser));
                    break;
                case "ID":
                    classData.setId(parseInteger(readText(parser)));
                    break;
                case "Staff":
                    classData.setStaff(StaffParser.getInstance().parse(parser));
                    break;
                case "WebBooked":
                    classData.setWebBooked(parseInteger(readText(parser)));
                    break;
                case "TotalBooked":
                    classData.setTotalBooked(parseInteger(readText(parser)));
                    break;
                case "ClassDescription":
                    classData.setClassDescription(ClassDescriptionParser.getInstance().parse(parser));
                    break;
                case "TotalBookedWaitlist":
                    classData.setTotalBookedWaitlist(parseInteger(readText(parser)));
                    break;
                case "IsCanceled":
                    classData.setIsCanceled(parseBoolean(readText(parser)));
                    break;
                case "Substitute":
                    classData.setSubstitute(parseBoolean(readText(parser)));
                    break;
                case "HideCancel":
                    classData.setHideCancel(parseBoolean(readText(parser)));
                    break;
                case "EndDateTime":
                    classData.setEndDateTime(parseDate(readText(parser)));
                    break;
                case "Action":
                    classData.setAction(readText(parser));
                    break;
                case "Active":
                    classData.setActive(parseBoolean(readText(parser)));
                    break;
                case "Location":
                    classData.setLocation(NamedElementParser.getInstance().parse(parser));
                    break;
                case "IsAvailable":
                    classData.setIsAvailable(parseBoolean(readText(parser)));
                    break;
                // Children not named above go to the inherited skip helper rather than to a
                // setter. The loop still needs the parser to end on that child's end tag.
                default:
                    skip(parser);
            }
        }

        parser.require(XmlPullParser.END_TAG, null, "Class");

        return classData;
    }
}
