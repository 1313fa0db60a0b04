package com.weldaza.fma.coalesce

/** The outcome of a call for data. */
sealed class Resource<out T> {
    data class CallSuccess<out T>(val data: T) : Resource<T>()
    /**
     * Nothing lets one failure stand for a Resource of any type.
     */
    data class CallFailure(val error: Throwable) : Resource<Nothing>()
}
