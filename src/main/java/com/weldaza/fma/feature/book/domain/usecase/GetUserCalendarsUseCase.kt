/*
 * Queries the calendar provider on the IO dispatcher for calendars where the user has at least
 * contributor access, and returns pairs of id and display name. A null cursor gives an empty list.
 */
package com.weldaza.fma.feature.book.domain.usecase

import android.content.Context
import android.provider.CalendarContract.Calendars
import com.weldaza.fma.schedule.CalendarInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The device's calendars the user can add events to, from the calendar provider. */
class GetUserCalendarsUseCase(private val context: Context) {
    suspend fun execute(): List<CalendarInfo> = withContext(Dispatchers.IO) {
        val calendars = ArrayList<CalendarInfo>()
        context.contentResolver.query(
            Calendars.CONTENT_URI,
            arrayOf(Calendars._ID, Calendars.CALENDAR_DISPLAY_NAME),
            "${Calendars.CALENDAR_ACCESS_LEVEL} >= ${Calendars.CAL_ACCESS_CONTRIBUTOR}",
            null,
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Columns are read by their position in the projection, 0 being the id and 1 the
                // name; a null name becomes an empty string.
                calendars.add(cursor.getLong(0) to cursor.getString(1).orEmpty())
            }
        }
        calendars
    }
}
