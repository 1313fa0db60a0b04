/*
 * Holds the class detail screen's navigation arguments; fromBundle reads each one by its key, so a
 * missing key gives 0 or false rather than failing.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import androidx.navigation.NavArgs

data class ClassDetailFragmentArgs(
    val classInstanceId: Long,
    val siteId: Long,
    val isEnrollment: Boolean,
    val isModal: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ClassDetailFragmentArgs(
            bundle.getLong("classInstanceId"),
            bundle.getLong("siteId"),
            bundle.getBoolean("isEnrollment"),
            bundle.getBoolean("isModal")
        )
    }
}
