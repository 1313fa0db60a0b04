package com.weldaza.fma.core.data.remote.auth

import com.weldaza.fma.core.common.exception.base.AppException
import com.weldaza.fma.schedule.AuthError

/** The identity service refused the sign-in for [authError]. */
class LoginException(val authError: AuthError) : AppException()
