package com.weldaza.fma.feature.book.domain.model.booking

/** What the class details screen shows of a booking, from the class and the studio's settings. */
interface BookingState {
    fun isBookable(): Boolean
    fun hasAssignedRoom(): Boolean
    fun showClassRoom(): Boolean
    fun showRoomPanel(): Boolean
    fun showSubstituteInRed(): Boolean
}
