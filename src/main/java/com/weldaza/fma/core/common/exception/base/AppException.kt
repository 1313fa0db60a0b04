package com.weldaza.fma.core.common.exception.base

/** Base of the app's own failures. */
open class AppException : Exception()
