/*
 * Copies a request model's id, name, type, limit and offset into RequestRemote.
 */
package com.weldaza.fma.mapper

import com.weldaza.fma.classvisits.model.RequestRemote
import com.weldaza.fma.shared.domain.params.RequestRemoteModel

fun RequestRemoteModel.toRemote(): RequestRemote {
    return RequestRemote(
        id = id,
        name = name,
        type = type,
        limit = limit,
        offset = offset,
    )
}
