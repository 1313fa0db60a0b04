/*
 * Copies a domain filter model field by field into the remote FilterRemote object.
 */
package com.weldaza.fma.mapper

import com.weldaza.fma.classvisits.model.FilterRemote
import com.weldaza.fma.shared.domain.params.FilterRemoteModel

fun FilterRemoteModel.toRemote(): FilterRemote {
    return FilterRemote(
        id = id,
        signedIn = signedIn,
        ids = ids,
    )
}
