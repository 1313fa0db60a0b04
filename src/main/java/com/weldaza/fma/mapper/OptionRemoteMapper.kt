/*
 * Copies an option model's id, name and value into the remote OptionRemote object.
 */
package com.weldaza.fma.mapper

import com.weldaza.fma.classvisits.model.OptionRemote
import com.weldaza.fma.shared.domain.params.OptionRemoteModel

fun OptionRemoteModel.toRemote(): OptionRemote {
    return OptionRemote(
        id = id,
        name = name,
        value = value,
    )
}
