/*
 * An immutable snapshot of a past visit, either a class or an appointment according to type, with
 * nullable staff image and review fields.
 */
package com.weldaza.fma.feature.home.presentation

data class LastVisitState(
    val visitId: Long,
    val siteId: Long,
    val instanceId: Long,
    val type: LastVisitType,
    val staffImageUrl: String?,
    val name: String,
    val dateTime: String,
    val reviewId: Long?,
    val reviewRating: Int?,
    val reviewBody: String?
) {

    enum class LastVisitType {
        CLASS, APPOINTMENT
    }

}
