package com.weldaza.fma.data.remote.api.xml;

import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Base of the parsers of the MINDBODY API's XML elements: each starts on its element's start tag and ends on its
 * end tag. The helpers read an element's text and convert it.
 */
public abstract class XmlElementParser<T> implements ValueParser<T> {

    @Override
    public abstract T parse(XmlPullParser parser) throws Exception;

    /** Reads the text of the current element and leaves the parser on its end tag. */
    protected String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        // An empty element gives END_TAG here. The result stays "", and the parser is already on
        // the end tag.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            // Moves past the text to the tag that follows it.
            parser.nextTag();
        }
        return result;
    }

    /** Reads the text of each child element named itemTag. */
    protected List<String> readStringList(XmlPullParser parser, String itemTag) throws IOException, XmlPullParserException {
        List<String> values = new ArrayList<>();
        // Ends on the list element's end tag. Children with another name are skipped whole.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (itemTag.equals(parser.getName())) {
                values.add(readText(parser));
            } else {
                skip(parser);
            }
        }
        return values;
    }

    /** A local date-time of the API, such as 2021-05-01T10:00:00. */
    protected Date parseDate(String value) throws ParseException {
        // A new SimpleDateFormat for each call avoids sharing its state across threads. Trailing
        // text after a valid date is ignored, so "2021-05-01T10:00:00Z" parses as 10:00 local
        // time.
        return TextUtils.isEmpty(value) ? null : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(value);
    }

    protected Integer parseInteger(String value) {
        // Null or empty gives null. Text is trimmed, so " 42 " gives 42. Whitespace-only or
        // non-numeric text throws NumberFormatException.
        return TextUtils.isEmpty(value) ? null : Integer.valueOf(value.trim());
    }

    protected Boolean parseBoolean(String value) {
        // Null or empty gives null. Otherwise only "true", in any case, gives true.
        return TextUtils.isEmpty(value) ? null : Boolean.valueOf(value.trim());
    }

    protected BigDecimal parseDecimal(String value) {
        // Null or empty gives null. Text is trimmed, and malformed text throws
        // NumberFormatException.
        return TextUtils.isEmpty(value) ? null : new BigDecimal(value.trim());
    }

    /** Skips the current element and all it holds. */
    protected void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Must start on a start tag. Depth counts open elements, so for <a><b/></a> it runs 1, 2,
        // 1, 0 and stops on a's end tag.
        parser.require(XmlPullParser.START_TAG, null, null);
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
