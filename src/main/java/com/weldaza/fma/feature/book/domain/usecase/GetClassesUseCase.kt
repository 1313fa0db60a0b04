/*
 * Loads seven days of classes and enrollments from a given day, maps them to instances for the
 * current site and sorts them by their start. Calls are keyed by that day in the coalescing proxy,
 * which runs the fetch on the IO dispatcher with a 30 second limit. A null from the proxy is
 * turned into a TimeoutException.
 */
package com.weldaza.fma.feature.book.domain.usecase

import com.weldaza.fma.coalesce.CoalescingProxy
import com.weldaza.fma.mapper.toInstance
import com.weldaza.fma.network.requests.mbo.GetClassesRequest
import com.weldaza.fma.network.requests.mbo.GetEnrollmentsRequest
import com.weldaza.fma.network.requests.mbo.mboCall
import com.weldaza.fma.schedule.ClassInstance
import com.weldaza.fma.schedule.ClassTiming
import com.weldaza.fma.storage.CredentialsManager
import java.time.LocalDate
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers

/** The studio's classes and enrollments of the week from a day on; callers asking at once share one fetch. */
class GetClassesUseCase(private val credentialsManager: CredentialsManager) {
    private val proxy = CoalescingProxy<LocalDate, List<ClassInstance>>(Dispatchers.IO, TIMEOUT_MILLIS)

    suspend operator fun invoke(from: LocalDate): List<ClassInstance> =
        proxy.getOrAwait(from, "classes") { fetch(it) } ?: throw TimeoutException("No classes in time")

    private suspend fun fetch(from: LocalDate): List<ClassInstance> {
        // Subtracting one makes the range inclusive: from day D, to is D plus 6, which is seven
        // days in all.
        val to = from.plusDays(DAYS - 1)
        // A missing or non-numeric site id falls back to 0.
        val siteId = credentialsManager.site?.siteId?.toLongOrNull() ?: 0
        val classes = mboCall { error, listener -> GetClassesRequest(from, to, error, listener) }.classes.orEmpty()
        // The two requests run one after the other, not in parallel.
        val enrollments = mboCall { error, listener -> GetEnrollmentsRequest(from, to, error, listener) }.enrollments.orEmpty()
        // Enrollments that do not map are dropped. For sorting, a class with no set time counts
        // from midnight of its day, so it sorts ahead of that day's timed classes, and timed
        // classes compare by local date-time without their zone.
        return (classes.map { it.toInstance(siteId) } + enrollments.mapNotNull { it.toInstance(siteId) }).sortedBy {
            when (val timing = it.timing) {
                is ClassTiming.TbdTiming -> timing.startDate.atStartOfDay()
                is ClassTiming.DateTimeRange -> timing.startDateTime.toLocalDateTime()
            }
        }
    }

    private companion object {
        const val DAYS = 7L
        /**
         * In milliseconds; it is the limit passed to the proxy.
         */
        const val TIMEOUT_MILLIS = 30_000L
    }
}
