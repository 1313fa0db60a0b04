package com.weldaza.fma.core.schedule.format

import com.weldaza.fma.core.schedule.ClassDetail

/** The line under the instructor's name: the class they teach. */
object ClassDetailFormatter {
    /**
     * Only the title is shown, and other fields of the detail never reach the line.
     */
    fun format(detail: ClassDetail): String = detail.title
}
