package com.weldaza.fma.schedule

/** The studio location a class takes place at. */
data class ClassLocation(val id: Int, val name: String)
