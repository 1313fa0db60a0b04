package com.weldaza.fma.schedule

/** What the signed-in client can do with a class's seats. */
sealed class Bookability {
    /** Seats can be taken: in the class, on its waitlist or in the enrollment. */
    sealed class Open : Bookability() {
        /**
         * Every open state carries its seat count; Limited and Booked carry none.
         */
        abstract val availableSeats: Int
    }

    data class Bookable(override val availableSeats: Int) : Open()
    data class Waitlistable(override val availableSeats: Int) : Open()
    data class Enrollable(override val availableSeats: Int) : Open()

    /** No seat can be taken: the class is full without a waitlist, has started, or is cancelled. */
    object Limited : Bookability()

    /** The client has a seat. */
    object Booked : Bookability()
}
