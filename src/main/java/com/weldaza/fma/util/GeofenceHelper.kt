package com.weldaza.fma.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.weldaza.fma.storage.CredentialsManager

object GeofenceHelper {
    /** Whether the studio's area can be watched: the user lets the app use the location, and the studio has one. */
    @JvmStatic
    fun shouldRegister(context: Context): Boolean {
        val contact = CredentialsManager.getInstance(context).contactInfo?.contact
        // Both coordinates are needed; contact info not yet loaded counts as having none.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            contact?.latitude != null && contact.longitude != null
    }
}
