/*
 * Replacement for the maker's private library com.mindbodyonline.connect (not available): the date format of the
 * app's screens.
 */
package com.mindbodyonline.connect.utils

import java.text.DateFormat
import java.util.Date

object DateFormatUtils {
    /** A day as people read it, such as November 2, 2025. */
    @JvmStatic
    fun formatDate(date: Date): String = DateFormat.getDateInstance(DateFormat.LONG).format(date)
}
