/*
 * Wraps a domain id model's id in the remote IdRemote object.
 */
package com.weldaza.fma.mapper

import com.weldaza.fma.classvisits.model.IdRemote
import com.weldaza.fma.shared.domain.params.IdRemoteModel

fun IdRemoteModel.toRemote(): IdRemote {
    return IdRemote(
        id = id,
    )
}
