/*
 * Wraps a single-value model's value in the remote SingleValueRemote object.
 */
package com.weldaza.fma.mapper

import com.weldaza.fma.classvisits.model.SingleValueRemote
import com.weldaza.fma.shared.domain.params.SingleValueRemoteModel

fun SingleValueRemoteModel.toRemote(): SingleValueRemote {
    return SingleValueRemote(
        value = value,
    )
}
