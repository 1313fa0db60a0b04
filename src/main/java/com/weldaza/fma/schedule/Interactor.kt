package com.weldaza.fma.schedule

/** A use case that answers once. */
interface Interactor<P, R> {
    /**
     * The parameter is nullable, so an implementation must accept a call without one.
     */
    suspend operator fun invoke(param: P?): R
}
