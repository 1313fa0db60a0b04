package com.weldaza.fma.feature.book.domain.usecase.model

import com.weldaza.fma.feature.book.domain.model.booking.BookingState

/** The class session the client looks at: whether it can still be booked, and how its room and staff show (the site's settings say whether substitutes show in red). */
data class SelectedSession(
    val isAvailable: Boolean,
    private val bookable: Boolean,
    private val assignedRoom: Boolean,
    private val substituteInRed: Boolean,
) : BookingState {
    override fun isBookable() = bookable
    /**
     * The one assigned-room flag answers all three room questions: whether the session has a room,
     * whether to show it, and whether to show its panel.
     */
    override fun hasAssignedRoom() = assignedRoom
    override fun showClassRoom() = assignedRoom
    override fun showRoomPanel() = assignedRoom
    override fun showSubstituteInRed() = substituteInRed
}
