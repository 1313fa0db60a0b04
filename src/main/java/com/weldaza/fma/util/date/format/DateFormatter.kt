/*
 * Formats java.time dates and date-times with the formatter the caller gives.
 */
package com.weldaza.fma.util.date.format

import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object DateFormatter {
    fun formatDate(date: LocalDate, format: DateTimeFormatter): String = date.format(format)

    fun formatDateTime(dateTime: ZonedDateTime, format: DateTimeFormatter): String = dateTime.format(format)

    fun formatDisplayDate(dateTime: ZonedDateTime, format: DateTimeFormatter): String = dateTime.format(format)

    /**
     * The default is the localized short time of DateFormatProvider, such as 10:00 AM in US
     * English.
     */
    fun formatTime(dateTime: ZonedDateTime, format: DateTimeFormatter = DateFormatProvider.timeFormat()): String =
        dateTime.format(format)
}
