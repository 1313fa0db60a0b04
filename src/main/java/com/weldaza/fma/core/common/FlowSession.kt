package com.weldaza.fma.core.common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/** Runs the flow's network session off the main thread. */
fun <T> Flow<T>.startSslSession(): Flow<T> = flowOn(Dispatchers.IO)
