/*
 * Turns one ClassSchedule element into a ClassSchedule by collecting its children in a
 * ClassSchedule.Builder and calling build once the end tag is confirmed. Unlike its siblings, this
 * parser passes StartDate, StartTime, EndDate and EndTime to the builder as raw text rather than
 * through parseDate. Nested Classes and Clients lists, along with Staff, ClassDescription and
 * Location, are delegated to their own parsers, so a schedule carries full class and client
 * objects.
 */
package com.weldaza.fma.data.remote.api.xml;

import com.weldaza.fma.model.ClassSchedule;

import org.xmlpull.v1.XmlPullParser;

public class ClassScheduleParser extends XmlElementParser<ClassSchedule> {
    private static final ClassScheduleParser INSTANCE = new ClassScheduleParser();

    public static ListParser<ClassSchedule> listParser() {
        return new ListParser<>(INSTANCE);
    }

    @Override
    public ClassSchedule parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "ClassSchedule");
        // Values accumulate in the builder until the loop ends. No ClassSchedule exists before
        // build, so a parse that throws partway returns no partial object.
        ClassSchedule.Builder builder = new ClassSchedule.Builder();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "DayThursday":
                    builder.setDayThursday(parseBoolean(readText(parser)));
                    break;
                case "Classes":
                    // ClassParser's list parser in turn calls the ClassDescription, Staff and
                    // Client parsers for each Class. One schedule can therefore pull in a deep
                    // tree of nested elements.
                    builder.setClasses(ClassParser.listParser().parse(parser));
                    break;
                case "Clients":
                    builder.setClients(ClientParser.listParser().parse(parser));
                    break;
                case "SemesterID":
                    builder.setSemesterId(parseInteger(readText(parser)));
                    break;
                case "DaySaturday":
                    builder.setDaySaturday(parseBoolean(readText(parser)));
                    break;
                case "DayWednesday":
                    builder.setDayWednesday(parseBoolean(readText(parser)));
                    break;
                case "Messages":
                    builder.setMessages(readStringList(parser, "string"));
                    break;
                case "StartDate":
                    // Each of the four date and time children goes to its own string setter. The
                    // seven Day flags likewise arrive one per element and are set independently.
                    builder.setStartDateString(readText(parser));
                    break;
                case "StartTime":
                    builder.setStartTimeString(readText(parser));
                    break;
                case "ID":
                    builder.setId(parseInteger(readText(parser)));
                    break;
                case "EndDate":
                    builder.setEndDateString(readText(parser));
                    break;
                case "EndTime":
                    builder.setEndTimeString(readText(parser));
                    break;
                case "Staff":
                    builder.setStaff(StaffParser.getInstance().parse(parser));
                    break;
                case "ClassDescription":
                    builder.setClassDescription(ClassDescriptionParser.getInstance().parse(parser));
                    break;
                case "DayFriday":
                    builder.setDayFriday(parseBoolean(readText(parser)));
                    break;
                case "DayMonday":
                    builder.setDayMonday(parseBoolean(readText(parser)));
                    break;
                case "DaySunday":
                    builder.setDaySunday(parseBoolean(readText(parser)));
                    break;
                case "DayTuesday":
                    builder.setDayTuesday(parseBoolean(readText(parser)));
                    break;
                case "Action":
                    builder.setAction(readText(parser));
                    break;
                case "Location":
                    builder.setLocation(NamedElementParser.getInstance().parse(parser));
                    break;
                case "IsAvailable":
                    builder.setAvailable(parseBoolean(readText(parser)));
                    break;
                default:
                    skip(parser);
            }
        }

        // Reaching here means nextTag returned an end tag. require confirms that it closes
        // ClassSchedule, so a mismatched end tag throws instead of building.
        parser.require(XmlPullParser.END_TAG, null, "ClassSchedule");

        return builder.build();
    }
}
