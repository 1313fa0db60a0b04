package com.weldaza.fma.util.date.format

import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The date and time formats the app shows and sends. */
object DateFormatProvider {
    /**
     * Fixed patterns with names in the device's locale: "Saturday, May 1" here, "Sat, May 1"
     * below.
     */
    fun defaultDateFormat(): DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM d")

    fun dateFormat(): DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, MMM d")

    /**
     * The locale's short time, such as 10:00 AM or 10:00.
     */
    fun timeFormat(): DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)

    /**
     * The same formatter as dateFormat().
     */
    fun datePattern(): DateTimeFormatter = dateFormat()

    fun timePattern(): DateTimeFormatter = timeFormat()

    /** The servers' local date-time, such as 2021-05-01T10:00:00. */
    fun dateTimeFormatter(): DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME
}
