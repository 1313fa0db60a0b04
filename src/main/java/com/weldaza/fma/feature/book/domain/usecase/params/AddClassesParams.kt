/*
 * The calendar to write into, and the classes to add to it as events.
 */
package com.weldaza.fma.feature.book.domain.usecase.params

import com.weldaza.fma.schedule.ClassEntity

data class AddClassesParams(val calendarId: Long, val classes: List<ClassEntity>)
