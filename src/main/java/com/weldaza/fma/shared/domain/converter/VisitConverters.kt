/*
 * Converts remote visit models to domain values: a location's time zone, a staff member's id and
 * name, and the cancellation state of class visits and appointments. Missing data falls back to
 * the device's zone, id 0 or NotCancellable.
 */
package com.weldaza.fma.shared.domain.converter

import com.weldaza.fma.core.data.remote.model.AppointmentDetails
import com.weldaza.fma.core.data.remote.model.ClassVisitDetails
import com.weldaza.fma.core.data.remote.model.Location
import com.weldaza.fma.core.data.remote.model.Staff
import com.weldaza.fma.schedule.CancellationState
import com.weldaza.fma.schedule.ClassLimit
import java.time.ZoneId

/** The zone of a visit's location; the device's zone when the servers name none. */
fun Location.toDomain(): ZoneId = timeZoneId?.let(ZoneId::of) ?: ZoneId.systemDefault()

/**
 * A null id becomes 0, and the name joins only the parts that are present: first "Ana" with no
 * last name gives "Ana".
 */
fun Staff.toDomain(): ClassLimit = ClassLimit(id ?: 0L, listOfNotNull(firstName, lastName).joinToString(" "), imageUrl)

/**
 * Class visits carry a status string, which cancellationStateOf maps.
 */
fun ClassVisitDetails.toDomain(): CancellationState = cancellationStateOf(cancellabilityStatus)

/**
 * Appointments carry two flags instead; when both are set, Early wins.
 */
fun AppointmentDetails.toDomain(): CancellationState = when {
    hasEarlyCancellableStatus -> CancellationState.Early
    hasLateCancellableStatus -> CancellationState.Late
    else -> CancellationState.NotCancellable
}

/** The servers' cancellability status: EarlyCancellable, LateCancellable or NotCancellable. */
fun cancellationStateOf(status: String?): CancellationState = when (status) {
    "EarlyCancellable" -> CancellationState.Early
    "LateCancellable" -> CancellationState.Late
    else -> CancellationState.NotCancellable
}
