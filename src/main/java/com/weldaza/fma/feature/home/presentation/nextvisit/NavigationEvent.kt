/*
 * Navigation targets that a row can request, each carrying the id of the item to open together
 * with its site id.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

sealed class NavigationEvent {
    data class ViewClassDetails(
        val classInstanceId: Long,
        val siteId: Long
    ) : NavigationEvent()

    data class ViewEnrollmentDetails(
        val enrollmentInstanceId: Long,
        val siteId: Long
    ) : NavigationEvent()

    data class ViewAppointmentDetails(
        val appointmentVisitId: Long,
        val siteId: Long
    ) : NavigationEvent()
}
