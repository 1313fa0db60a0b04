package com.weldaza.fma.schedule

import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.feature.profile.presentation.ItemActionState
import java.time.ZoneId

/** A visit of the client: a class or an appointment, its time, the zone of its location, its teacher. */
data class ClassItem(
    val type: ProgramType,
    val name: String,
    val description: String,
    val id: Long,
    val timing: ClassTiming,
    val location: ZoneId,
    val capacity: ClassCapacity,
    val shouldMaskStaffName: Boolean,
    val visibility: ClassVisibility,
    val actionState: ItemActionState
)

/** What kind of visit a [ClassItem] is, with whether it can still be cancelled. */
sealed class ClassVisibility {
    /**
     * Both kinds carry a CancellationState, so cancellability is read the same way from either.
     */
    data class Staff(val details: CancellationState) : ClassVisibility()
    data class Visit(val details: CancellationState) : ClassVisibility()
}
