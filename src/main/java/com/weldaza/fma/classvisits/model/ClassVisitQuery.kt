package com.weldaza.fma.classvisits.model

import com.weldaza.fma.util.date.format.DateFormatProvider
import java.time.ZonedDateTime

/**
 * @property includeAppointments if true, appointment visits are returned
 * @property includeClasses if true, class visits are returned
 * @property ownerId specific clientId to return visits for
 * @property before last date to include classes for
 * @property after first date to include classes for
 */
class ClassVisitQuery(
    val siteId: Long = 0,
    private val includeWaitlist: Boolean? = null,
    private val includeEnrollments: Boolean? = null,
    private val includeAppointments: Boolean? = null,
    private val includeClasses: Boolean? = null,
    private val ownerId: Int? = null,
    private val before: ZonedDateTime? = null,
    private val after: ZonedDateTime? = null,
    private val page: Int? = 1,
    private val pageSize: Int? = 1,
    val ids: List<String>? = null,
    private val ascending: Boolean? = null,
    private val statusFilter: VisitStatusFilter? = null,
) {
    /**
     * Null properties are dropped, so only set options reach the request, and the cast to String
     * cannot fail. siteId and ids never enter the map. Because page and pageSize default to 1,
     * ClassVisitQuery(includeClasses = true) yields includeClasses=true, page=1, pageSize=1, which
     * asks for one visit per page.
     */
    fun toQueryMap(): Map<String, String> = mapOf(
        "includeWaitlist" to includeWaitlist?.toString(),
        "includeEnrollments" to includeEnrollments?.toString(),
        "includeAppointments" to includeAppointments?.toString(),
        "includeClasses" to includeClasses?.toString(),
        "OwnerId" to ownerId?.toString(),
        "before" to before?.format(DateFormatProvider.dateTimeFormatter()),
        "after" to after?.format(DateFormatProvider.dateTimeFormatter()),
        "page" to page?.toString(),
        "pageSize" to pageSize?.toString(),
        "ascending" to ascending?.toString(),
        "classVisits.status" to statusFilter?.value(),
    ).filterValues { it != null }.mapValues { it.value as String }
}
