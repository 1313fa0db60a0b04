package com.weldaza.fma.mapper

import com.weldaza.fma.core.data.remote.model.PairRemote
import com.weldaza.fma.schedule.Pair2

fun PairRemote.toDomain(): Pair2 {
    return Pair2(
        key = first,
        value = second
    )
}
