/*
 * Joins two short localized times as one range, such as "9:00 AM - 10:00 AM".
 */
package com.weldaza.fma.util.date.format

import java.time.ZonedDateTime

object DateRangeFormatter {
    fun formatTimeRange(start: ZonedDateTime, end: ZonedDateTime): String =
        "${DateFormatter.formatTime(start)} - ${DateFormatter.formatTime(end)}"
}
