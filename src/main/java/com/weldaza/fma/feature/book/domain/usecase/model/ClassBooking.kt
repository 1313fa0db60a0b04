package com.weldaza.fma.feature.book.domain.usecase.model

import com.weldaza.fma.schedule.ClassEntity

/** A class as the signed-in client sees it; [visitId] is the client's visit, 0 when not booked. */
data class ClassBooking(val entity: ClassEntity, val session: SelectedSession, val visitId: Long)
