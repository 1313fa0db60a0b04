package com.weldaza.fma.analytics.tracking.event

import com.weldaza.fma.analytics.Analytics

/**
 * logEvent joins its parts with " | ", e.g. "Login | Authenticate | Third party login".
 */
object Screen {
    fun login() = "Login"
}

object Action {
    fun authenticate() = "Authenticate"
}

object Label {
    fun thirdPartyLogin() = "Third party login"
}

/** Tracks what was done on a screen, with the event's values. */
fun logEvent(screen: String, action: String, label: String, vararg values: String) =
    Analytics.instance().track(listOf(screen, action, label, *values).joinToString(" | "))
