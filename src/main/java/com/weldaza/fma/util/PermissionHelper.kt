package com.weldaza.fma.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Only fine location is checked; coarse location alone still counts as needing permission.
 */
object PermissionHelper {
    /** Whether the user has yet to grant the location the app asks for (to watch the studio's area). */
    @JvmStatic
    fun needsPermissions(context: Context) =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
}
