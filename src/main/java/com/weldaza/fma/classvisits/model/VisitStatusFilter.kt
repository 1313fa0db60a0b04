package com.weldaza.fma.classvisits.model

/** The states of the class visits a query asks for. */
enum class VisitStatusFilter {
    Booked,
    Waitlisted,
    Cancelled;

    /**
     * Sent as the constant's name, so renaming a constant changes the query.
     */
    fun value(): String = name
}
