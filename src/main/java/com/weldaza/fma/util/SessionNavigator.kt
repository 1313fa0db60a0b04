package com.weldaza.fma.util

import android.content.Context
import android.content.Intent
import com.weldaza.fma.messaging.BrandedAppFcmRegistrationService

/** Keeps whom this device receives the studio's push notifications for. */
object SessionNavigator {
    private const val PREFS = "FMAPref"
    private const val KEY_PUSH_USER_ID = "SessionNavigator.PUSH_USER_ID"

    /** Registers the device for the user's notifications (whether the user was just asked: [prompted]). */
    @JvmStatic
    fun registerNotifications(context: Context, userId: String, prompted: Boolean) {
        // apply() writes in the background, but the id can be read from these preferences at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PUSH_USER_ID, userId).apply()
        context.startService(Intent(context, BrandedAppFcmRegistrationService::class.java)
            .putExtra(BrandedAppFcmRegistrationService.EXTRA_SEND_TOKEN, true))
    }

    @JvmStatic
    fun unregisterNotifications(context: Context) {
        // Only the stored user id is removed; the registration service is not started.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_PUSH_USER_ID).apply()
    }
}
