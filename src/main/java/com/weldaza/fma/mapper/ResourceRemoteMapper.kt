/*
 * Copies a resource model's id, name and type into the remote ResourceRemote object.
 */
package com.weldaza.fma.mapper

import com.weldaza.fma.classvisits.model.ResourceRemote
import com.weldaza.fma.shared.domain.params.ResourceRemoteModel

fun ResourceRemoteModel.toRemote(): ResourceRemote {
    return ResourceRemote(
        id = id,
        name = name,
        type = type,
    )
}
