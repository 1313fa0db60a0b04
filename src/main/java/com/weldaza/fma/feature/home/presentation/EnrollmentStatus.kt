/*
 * Models enrollment states as a sealed hierarchy, so a when over it can cover every case; only
 * Waitlisted carries data, its id and position.
 */
package com.weldaza.fma.feature.home.presentation

sealed class EnrollmentStatus {

    object Available : EnrollmentStatus()

    object Full : EnrollmentStatus()

    data class Waitlisted(val waitlistId: Long, val waitlistPosition: Int) : EnrollmentStatus()

    object Cancelled : EnrollmentStatus()

    object CheckedIn : EnrollmentStatus()

    object Pending : EnrollmentStatus()
}
