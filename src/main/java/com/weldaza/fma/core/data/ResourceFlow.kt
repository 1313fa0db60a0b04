package com.weldaza.fma.core.data

import com.weldaza.fma.coalesce.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/** Each value as a [Resource.CallSuccess]; a failure as one [Resource.CallFailure]. */
fun <T> Flow<T>.asResourceFlow(): Flow<Resource<T>> =
    map<T, Resource<T>> { Resource.CallSuccess(it) }.catch { emit(Resource.CallFailure(it)) }
