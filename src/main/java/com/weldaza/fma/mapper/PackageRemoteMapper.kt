/*
 * Builds a ClassVisitFilter from a package model, always with item type "Package" and canAdd set
 * to true.
 */
package com.weldaza.fma.mapper

import com.weldaza.fma.classvisits.model.ClassVisitFilter
import com.weldaza.fma.shared.domain.params.PackageRemoteModel

fun PackageRemoteModel.toRemote(): ClassVisitFilter {
    return ClassVisitFilter(
        id = id,
        name = name,
        itemType = "Package",
        canAdd = true,
        limit = limit,
        offset = offset,
    )
}
