package com.weldaza.fma.schedule

/** An entry of a list to pick from (a country, a province, an option); [code] is the value kept. */
data class ListItem(val id: Int, val name: String, val code: String, val phoneCode: String?)
