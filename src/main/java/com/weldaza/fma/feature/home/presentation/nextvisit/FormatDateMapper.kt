/*
 * Formats the visit's start date with the shared date pattern and picks the formatter by timing
 * kind. A TBD timing uses its start date, and a range uses its start date-time.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.arch.core.util.Function
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.util.date.format.DateFormatProvider
import com.weldaza.fma.util.date.format.DateFormatter
import com.weldaza.fma.schedule.ClassTiming

class FormatDateMapper : Function<NextVisitState, String?> {
    override fun apply(nextVisitState: NextVisitState): String? {
        // This when returns a value with no else branch, so it must cover every ClassTiming
        // subtype to compile.
        return when (val dateTime = nextVisitState.dateTime) {
            is ClassTiming.TbdTiming -> DateFormatter.formatDate(
                dateTime.startDate,
                DateFormatProvider.datePattern()
            )
            is ClassTiming.DateTimeRange -> DateFormatter.formatDisplayDate(
                dateTime.startDateTime,
                DateFormatProvider.datePattern()
            )
        }
    }

}
