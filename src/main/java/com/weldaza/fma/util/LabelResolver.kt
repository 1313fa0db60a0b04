package com.weldaza.fma.util

import java.util.Calendar
import java.util.Locale

/**
 * Example: Calendar.MONDAY gives "Monday" when the locale is English.
 */
object LabelResolver {
    /** The name of the weekday [calendarDay] (a [Calendar] day constant) in the user's language. */
    @JvmStatic
    fun getLabel(calendarDay: Int): String =
        Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, calendarDay) }
            .getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())!!
}
