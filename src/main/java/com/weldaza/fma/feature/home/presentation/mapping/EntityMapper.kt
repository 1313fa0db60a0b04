/*
 * Rebuilds schedule-layer Review and ClassItem objects from a home-screen LastVisitState, so a
 * visit summary can be passed to code that takes full entities. Both functions read only the
 * state's own fields and fill the rest with fixed values, so the results hold no real timing,
 * author or description.
 */
package com.weldaza.fma.feature.home.presentation.mapping

import com.weldaza.fma.core.model.ReviewResponse
import com.weldaza.fma.schedule.CancellationState
import com.weldaza.fma.schedule.ClassCapacity
import com.weldaza.fma.schedule.ClassItem
import com.weldaza.fma.schedule.ClassLimit
import com.weldaza.fma.schedule.ClassTiming
import com.weldaza.fma.schedule.ClassVisibility
import com.weldaza.fma.schedule.Review
import com.weldaza.fma.feature.home.presentation.LastVisitState
import com.weldaza.fma.feature.profile.presentation.ItemActionState
import com.mindbodyonline.domain.ProgramType
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

// Builds a review entity from the last visit; fields not known here are filled with placeholders.
fun LastVisitState.toRatingEntity(): Review {
    // A missing review yields id 0, score 0 and empty text; the date is the moment of the call,
    // not when the review was written.
    return Review(
        id = this.reviewId ?: 0L,
        score = this.reviewRating ?: 0,
        text = this.reviewBody ?: "",
        date = Date(),
        author = null,
        likes = 0,
        response = ReviewResponse.NotResponded
    )
}

// Builds a visit entity from the last visit; fields not known here are filled with placeholders.
fun LastVisitState.toVisitEntity(): ClassItem {
    // Only APPOINTMENT maps to ProgramType.APPOINTMENT and everything else to CLASS; a staff image
    // URL becomes Limited capacity wrapping it, and without one the capacity is Unlimited.
    return ClassItem(
        type = if (this.type == LastVisitState.LastVisitType.APPOINTMENT) ProgramType.APPOINTMENT else ProgramType.CLASS,
        name = this.name,
        description = "",
        id = this.visitId,
        timing = ClassTiming.TbdTiming(LocalDate.MIN),
        location = ZoneId.systemDefault(),
        capacity = this.staffImageUrl?.let { ClassCapacity.Limited(ClassLimit(id = 0, name = "", imageUrl = it)) } ?: ClassCapacity.Unlimited,
        shouldMaskStaffName = false,
        visibility = if (this.type == LastVisitState.LastVisitType.APPOINTMENT) {
            ClassVisibility.Visit(CancellationState.NotCancellable)
        } else {
            ClassVisibility.Staff(CancellationState.NotCancellable)
        },
        actionState = ItemActionState.Idle
    )
}
