package com.weldaza.fma.util.extensions.datetime

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** The date this text holds in [format]; null when it holds none. */
fun String.toLocalDate(format: DateTimeFormatter): LocalDate? = runCatching { LocalDate.parse(this, format) }.getOrNull()

/** The local date-time this text holds in [format], in the zone [zoneId] (the device's when null); null when it holds none. */
fun String.toZonedDateTime(format: DateTimeFormatter, zoneId: String?): ZonedDateTime? =
    runCatching { LocalDateTime.parse(this, format).atZone(zoneId?.let(ZoneId::of) ?: ZoneId.systemDefault()) }.getOrNull()
