package com.weldaza.fma.feature.profile.presentation.formatter

import java.text.DateFormat
import java.util.Date

/** A text as shown: without the blanks around it. */
fun String.format(): String = trim()

/**
 * Medium style in the default locale and time zone at the moment of the call, with no time of day.
 */
fun Date.formatDate(): String? = DateFormat.getDateInstance(DateFormat.MEDIUM).format(this)

fun Date.formatDateTime(): String? = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(this)
