/*
 * Wraps an AppAuth AuthorizationException in a ThirdPartyAuthException, using the given message
 * and keeping the original exception as its cause.
 */
package com.weldaza.fma.feature.login.interactor.exception.mapper

import com.weldaza.fma.feature.login.interactor.exception.ThirdPartyAuthException
import net.openid.appauth.AuthorizationException

internal infix fun AuthorizationException.toThirdPartyAuthException(
    message: String
): ThirdPartyAuthException =
    ThirdPartyAuthException(message, this)
