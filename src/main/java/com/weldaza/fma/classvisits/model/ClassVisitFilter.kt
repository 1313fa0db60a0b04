package com.weldaza.fma.classvisits.model

/** A catalogue query: the items of a category ([id], [name]) of one type, a page at a time, at a location. */
data class ClassVisitFilter(
    val id: Long,
    val name: String,
    val itemType: String,
    val canAdd: Boolean,
    val limit: Int,
    val offset: Int,
    val hasContract: Boolean = false,
    val locationId: Int? = null,
)
