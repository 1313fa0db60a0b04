package com.weldaza.fma.schedule

/** A calendar of the device the user can add classes to: its id and its name. */
typealias CalendarInfo = Pair<Long, String>
