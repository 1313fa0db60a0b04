package com.weldaza.fma.schedule

/** Takes what a start-up link carries and keeps the owner id of it. */
interface OwnerIdConsumer<P, R> {
    /**
     * The parameters are nullable, so a call may carry no link data.
     */
    operator fun invoke(params: P?): R
}
