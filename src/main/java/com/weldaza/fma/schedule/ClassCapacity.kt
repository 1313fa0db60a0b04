package com.weldaza.fma.schedule

import com.weldaza.fma.core.schedule.ClassDetail

/** Who teaches a class: its own instructor, or a substitute who stands in on the waitlist of teachers. */
sealed class ClassCapacity {
    data class Booking(val detail: ClassDetail) : ClassCapacity()
    data class Waitlist(val detail: ClassDetail) : ClassCapacity()
}
