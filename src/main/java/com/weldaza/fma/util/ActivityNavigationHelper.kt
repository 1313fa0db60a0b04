package com.weldaza.fma.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.weldaza.fma.feature.location.LocationPickerActivity
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.mapper.toDomain
import com.weldaza.fma.model.WapGlobalSettings
import com.weldaza.fma.storage.CredentialsManager

/** Starts the app's main screens. */
object ActivityNavigationHelper {

    /** The main screen, on the home tab when the studio shows it. */
    @JvmStatic
    fun startHome(context: Context) = startWithExtras(context, Bundle())

    @JvmStatic
    fun startWithExtras(context: Context, extras: Bundle) {
        // Until the global settings are loaded, the defaults decide whether the home tab shows.
        val settings = CredentialsManager.getInstance(context).wapGlobalSettings ?: WapGlobalSettings.DEFAULT
        extras.putBoolean("home_enabled", !settings.toDomain(0).hideHomeScreen)
        // NEW_TASK with CLEAR_TASK drops every activity of the task, so back never returns to
        // start-up screens; NEW_TASK also lets a non-activity context start it.
        context.startActivity(Intent(context, BottomNavigationActivity::class.java)
            .putExtras(extras)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /** The studio picker. */
    @JvmStatic
    fun startGymSelection(activity: Activity) {
        activity.startActivity(Intent(activity, LocationPickerActivity::class.java))
        // Finishing the caller keeps it out of the back stack.
        activity.finish()
    }

    /** After a studio is chosen and loaded: on to the main screen. */
    @JvmStatic
    fun checkIfClientAndGoToNextStep(activity: Activity) {
        startHome(activity)
        activity.finish()
    }
}
