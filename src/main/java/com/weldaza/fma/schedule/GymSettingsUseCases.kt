package com.weldaza.fma.schedule

import kotlinx.coroutines.flow.Flow

/** A use case that answers with a flow of results. */
interface GymSettingsUseCases<P, R> {
    /**
     * The parameter is nullable, so an implementation must accept a call without one.
     */
    operator fun invoke(param: P?): Flow<R>
}
