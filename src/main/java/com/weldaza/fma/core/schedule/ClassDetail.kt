package com.weldaza.fma.core.schedule

/** A class as its instructor gives it: the class's title, the instructor's name and what to know before coming. */
data class ClassDetail(val title: String, val name: String, val prerequisiteNotes: String?)
