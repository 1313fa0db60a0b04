/*
 * Maps remote countries to list items, either one at a time or for every element of a list,
 * turning null names and codes into empty strings.
 */
package com.weldaza.fma.mapper

import com.weldaza.fma.core.data.remote.model.Country
import com.weldaza.fma.schedule.ListItem

fun Country.toDomain(): ListItem {
    return ListItem(
        id = id,
        name = name ?: "",
        code = code ?: "",
        phoneCode = phoneCode
    )
}

fun List<Country>.toDomain(): List<ListItem> {
    return map { it.toDomain() }
}
