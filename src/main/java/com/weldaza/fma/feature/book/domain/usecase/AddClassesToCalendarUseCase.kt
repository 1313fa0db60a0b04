/*
 * Writes each class as an event into the device's calendar provider on the IO dispatcher and
 * returns the ids parsed from the inserted rows' URIs. A class with no set time becomes an all-day
 * event in UTC, while a timed class keeps its own start, end and zone. A class whose insert
 * returns null is left out, so the result can be shorter than the input. The provider needs
 * calendar write permission for the inserts.
 */
package com.weldaza.fma.feature.book.domain.usecase

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract.Events
import com.weldaza.fma.feature.book.domain.usecase.params.AddClassesParams
import com.weldaza.fma.schedule.ClassTiming
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Adds classes to a calendar of the device as events; returns the ids of the events added. */
class AddClassesToCalendarUseCase(private val context: Context) {
    suspend fun execute(params: AddClassesParams): List<Long> = withContext(Dispatchers.IO) {
        params.classes.mapNotNull { entity ->
            val values = ContentValues().apply {
                put(Events.CALENDAR_ID, params.calendarId)
                put(Events.TITLE, entity.name)
                put(Events.DESCRIPTION, entity.description)
                put(Events.EVENT_LOCATION, entity.location.name)
                when (val timing = entity.dateTime) {
                    is ClassTiming.TbdTiming -> {
                        put(Events.ALL_DAY, 1)
                        // Example: a start date D gives a start at midnight UTC on D and an end at
                        // midnight UTC on D plus one day, which is how all-day events must be
                        // stored.
                        put(Events.DTSTART, timing.startDate.atStartOfDay(ZoneId.of("UTC")).toInstant().toEpochMilli())
                        put(Events.DTEND, timing.startDate.plusDays(1).atStartOfDay(ZoneId.of("UTC")).toInstant().toEpochMilli())
                        put(Events.EVENT_TIMEZONE, "UTC")
                    }
                    is ClassTiming.DateTimeRange -> {
                        put(Events.DTSTART, timing.startDateTime.toInstant().toEpochMilli())
                        put(Events.DTEND, timing.endDateTime.toInstant().toEpochMilli())
                        // The event's zone is taken from the start; the end is stored as an
                        // instant, so its own zone does not matter.
                        put(Events.EVENT_TIMEZONE, timing.startDateTime.zone.id)
                    }
                }
            }
            context.contentResolver.insert(Events.CONTENT_URI, values)?.let { ContentUris.parseId(it) }
        }
    }
}
