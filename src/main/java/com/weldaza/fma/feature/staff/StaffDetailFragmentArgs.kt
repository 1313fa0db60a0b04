/*
 * Holds the staff detail screen's arguments and rebuilds them from a bundle. A missing key falls
 * back to staffId 0 or siteId "0".
 */
package com.weldaza.fma.feature.staff

import android.os.Bundle
import androidx.navigation.NavArgs

data class StaffDetailFragmentArgs(
        val staffId: Long = 0,
        val siteId: String = "0"
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StaffDetailFragmentArgs {
            bundle.classLoader = StaffDetailFragmentArgs::class.java.classLoader
            val __staffId : Long
            if (bundle.containsKey("staff_id")) {
                __staffId = bundle.getLong("staff_id")
            } else {
                __staffId = 0
            }
            val __siteId : String?
            if (bundle.containsKey("site_id")) {
                __siteId = bundle.getString("site_id")
                // A site_id key that is present but holds null, or a value that is not a String,
                // fails here instead of taking the default.
                if (__siteId == null) {
                    throw IllegalArgumentException("Argument \"site_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                __siteId = "0"
            }
            return StaffDetailFragmentArgs(__staffId, __siteId)
        }
    }
}
