/*
 * Formats the visit's start time with the shared time pattern, but only for a date-time range.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.arch.core.util.Function
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.util.date.format.DateFormatProvider
import com.weldaza.fma.util.date.format.DateFormatter
import com.weldaza.fma.schedule.ClassTiming

class FormatTimeMapper : Function<NextVisitState, String?> {
    override fun apply(nextVisitState: NextVisitState): String? {
        return when (val dateTime = nextVisitState.dateTime) {
            is ClassTiming.TbdTiming -> null
            is ClassTiming.DateTimeRange -> DateFormatter.formatDateTime(
                dateTime.startDateTime,
                DateFormatProvider.timePattern()
            )
        }
    }

}
