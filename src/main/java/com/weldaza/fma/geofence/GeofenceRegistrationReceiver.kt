package com.weldaza.fma.geofence

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.storage.CredentialsManager
import com.weldaza.fma.util.GeofenceHelper

/**
 * Registers the studio's area (GEOFENCE_REGISTER): arriving there opens the app, ready to check in. The alert fires on
 * leaving the area too; SplashActivity closes at once then.
 */
class GeofenceRegistrationReceiver : BroadcastReceiver() {

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        // Only the package-prefixed GEOFENCE_REGISTER action registers, and only when
        // GeofenceHelper allows it.
        if (intent.action != context.packageName + ".GEOFENCE_REGISTER" || !GeofenceHelper.shouldRegister(context)) return
        // Without stored contact info, no alert is registered.
        val contact = CredentialsManager.getInstance(context).contactInfo?.contact ?: return
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so the
        // removal below replaces the earlier alert rather than stacking a second one.
        val arrival = PendingIntent.getActivity(context, 0, Intent(context, SplashActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager.removeProximityAlert(arrival)
        // Expiration -1 means the alert never expires. The !! throws NullPointerException when the
        // contact has no coordinates.
        locationManager.addProximityAlert(contact.latitude!!, contact.longitude!!, RADIUS_METERS, -1, arrival)
    }

    private companion object {
        const val RADIUS_METERS = 150f
    }
}
