package com.weldaza.fma.coalesce

import kotlinx.coroutines.CancellationException

/** Runs a call for data and hands its outcome on as a [Resource]: a failure is caught, cancellation goes on. */
object SafeRequestExecutor {
    suspend fun <T> execute(block: suspend () -> T): Resource<T> = try {
        Resource.CallSuccess(block())
    } catch (e: CancellationException) {
        // Rethrown so a cancelled coroutine stops instead of reporting a failure.
        throw e
    } catch (e: Exception) {
        Resource.CallFailure(e)
    }
}
