package com.weldaza.fma.common.data.remote.error

/** A call to one of the app's services failed. */
open class ApiError(cause: Throwable? = null) : Exception(cause)
