/*
 * Finds the day a class falls on, which BookTabAdapter uses to group its pages, and turns that day
 * into a tab title.
 */
package com.weldaza.fma.feature.book.ui.formatter

import android.content.Context
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.schedule.ClassInstance
import com.weldaza.fma.schedule.ClassTiming
import com.weldaza.fma.util.date.format.DateFormatProvider
import com.weldaza.fma.util.date.format.DateFormatter
import java.time.LocalDate

/** The title of a day's tab: "Today", or the day's date. */
object TabTitleFormatter {
    /**
     * A timed class counts on the local date of its start in its own zone, and a class with no set
     * time counts on its start date.
     */
    fun day(classInstance: ClassInstance): LocalDate = when (val timing = classInstance.timing) {
        is ClassTiming.TbdTiming -> timing.startDate
        is ClassTiming.DateTimeRange -> timing.startDateTime.toLocalDate()
    }

    fun format(classInstance: ClassInstance, context: Context): CharSequence? {
        val day = day(classInstance)
        // The day is compared with LocalDate.now(), the device's current date; any other day is
        // shown in the app's date format.
        return if (day == LocalDate.now()) context.getString(R.string.book_today) else DateFormatter.formatDate(day, DateFormatProvider.dateFormat())
    }
}
