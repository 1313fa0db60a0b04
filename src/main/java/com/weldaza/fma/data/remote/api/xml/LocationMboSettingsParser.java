/*
 * Reads one Row element into a LocationMBOSettings, matching each child by name and storing it
 * through the matching setter. Most children are flags converted with parseBoolean, and
 * UseRegionCurrency goes through parseInteger. The locale, the country codes and both time zone
 * offsets are stored as raw text. The row tag comes from the overridable getRowTag at both ends.
 * listParser wraps the shared instance so that a container of rows yields a List of settings
 * objects.
 */
package com.weldaza.fma.data.remote.api.xml;

import com.weldaza.fma.model.LocationMBOSettings;

import org.xmlpull.v1.XmlPullParser;

public class LocationMboSettingsParser extends XmlElementParser<LocationMBOSettings> {
    /**
     * Like the other parsers here, this instance holds no fields, so every ListParser from
     * listParser can delegate to it.
     */
    private static final LocationMboSettingsParser INSTANCE = new LocationMboSettingsParser();

    /**
     * A container with one Row returns a one-element list. Each Row is parsed into its own new
     * settings object, so rows never share one.
     */
    public static ListParser<LocationMBOSettings> listParser() {
        return new ListParser<>(INSTANCE);
    }

    /**
     * A subclass can override this to read the same settings layout under a different element
     * name. Both require calls use it, so the start and end checks stay matched.
     */
    protected String getRowTag() {
        return "Row";
    }

    @Override
    public LocationMBOSettings parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, getRowTag());
        LocationMBOSettings locationMboSettings = new LocationMBOSettings();
        // The switch is case-sensitive, so a child spelled with different capitals falls to
        // default and its setter is never called.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                // UseClientPhotos1 and UseOnlineStore1 are distinct element names with their own
                // setters, separate from UseClientPhotos and UseOnlineStore. An input that carries
                // only one spelling leaves the other field untouched.
                case "UseClientPhotos1":
                    locationMboSettings.setUseClientPhotos1(parseBoolean(readText(parser)));
                    break;
                case "SubsInRed":
                    locationMboSettings.setSubsInRed(parseBoolean(readText(parser)));
                    break;
                case "StudioLocale":
                    locationMboSettings.setStudioLocale(readText(parser));
                    break;
                case "AllowSignup":
                    locationMboSettings.setAllowSignup(parseBoolean(readText(parser)));
                    break;
                case "DisplayTimeOffset":
                    locationMboSettings.setDisplayTimeOffset(readText(parser));
                    break;
                case "UseOnlineStore":
                    locationMboSettings.setUseOnlineStore(parseBoolean(readText(parser)));
                    break;
                case "ApptRequireResource":
                    locationMboSettings.setApptRequireResource(parseBoolean(readText(parser)));
                    break;
                case "UseOnlineStore1":
                    locationMboSettings.setUseOnlineStore1(parseBoolean(readText(parser)));
                    break;
                case "ShowFullTrnName":
                    locationMboSettings.setShowFullTrnName(parseBoolean(readText(parser)));
                    break;
                case "UseResourcesAppt":
                    locationMboSettings.setUseResourcesAppt(parseBoolean(readText(parser)));
                    break;
                case "UseResources":
                    locationMboSettings.setUseResources(parseBoolean(readText(parser)));
                    break;
                case "AutoEmail":
                    locationMboSettings.setAutoEmail(parseBoolean(readText(parser)));
                    break;
                case "StudioCountryCode":
                    locationMboSettings.setStudioCountryCode(readText(parser));
                    break;
                case "TimeZoneOffsetMin":
                    // TimeZoneOffsetMin and TimeZoneOffset are both kept as text, and no
                    // arithmetic is done on either here.
                    locationMboSettings.setTimeZoneOffsetMin(readText(parser));
                    break;
                case "ShowLiability":
                    locationMboSettings.setShowLiability(parseBoolean(readText(parser)));
                    break;
                case "UseRegionCurrency":
                    // Unlike the Use flags, UseRegionCurrency is converted with parseInteger
                    // rather than parseBoolean.
                    locationMboSettings.setUseRegionCurrency(parseInteger(readText(parser)));
                    break;
                case "ApptStartByBookTime":
                    locationMboSettings.setApptStartByBookTime(parseBoolean(readText(parser)));
                    break;
                case "ApptDirectConfirm":
                    locationMboSettings.setApptDirectConfirm(parseBoolean(readText(parser)));
                    break;
                case "ApptEnableSmartBooking":
                    locationMboSettings.setApptEnableSmartBooking(parseBoolean(readText(parser)));
                    break;
                case "LocationCountryCode":
                    locationMboSettings.setLocationCountryCode(readText(parser));
                    break;
                case "UseClientPhotos":
                    locationMboSettings.setUseClientPhotos(parseBoolean(readText(parser)));
                    break;
                case "TimeZoneOffset":
                    locationMboSettings.setTimeZoneOffset(readText(parser));
                    break;
                case "EnableOnlineStore":
                    locationMboSettings.setEnableOnlineStore(parseBoolean(readText(parser)));
                    break;
                case "EnableReviews":
                    locationMboSettings.setEnableReviews(parseBoolean(readText(parser)));
                    break;
                case "ApptVariableEndTime":
                    locationMboSettings.setApptVariableEndTime(parseBoolean(readText(parser)));
                    break;
                case "UseStates":
                    locationMboSettings.setUseStates(parseBoolean(readText(parser)));
                    break;
                case "EnableFacebookLogin":
                    locationMboSettings.setEnableFacebookLogin(parseBoolean(readText(parser)));
                    break;
                default:
                    // Children not listed go to the inherited skip helper. The loop still relies
                    // on the parser ending each child on its end tag before the next nextTag.
                    skip(parser);
            }
        }

        parser.require(XmlPullParser.END_TAG, null, getRowTag());

        return locationMboSettings;
    }
}
