package com.weldaza.fma.feature.book.viewmodel

/** A condition over the booking state the class header holds. */
typealias BookingStateFunction = () -> Boolean
