/*
 * Renames a remote pair's first and second fields into a ValuePair key and value.
 */
package com.weldaza.fma.mapper

import com.weldaza.fma.core.data.remote.model.PairRemote
import com.weldaza.fma.schedule.ValuePair

fun PairRemote.toDomain(): ValuePair {
    return ValuePair(
        key = first,
        value = second
    )
}
