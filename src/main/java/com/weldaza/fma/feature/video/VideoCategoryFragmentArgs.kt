/*
 * Carries the category id through navigation in a Bundle under "categoryId". fromBundle throws
 * IllegalArgumentException when that key is absent or null, as the id has no default.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import androidx.navigation.NavArgs

data class VideoCategoryFragmentArgs(
    val categoryId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("categoryId", this.categoryId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoCategoryFragmentArgs {
            // Set before reading so the bundle is unparcelled with this class's loader.
            bundle.classLoader = VideoCategoryFragmentArgs::class.java.classLoader
            val __categoryId = bundle.getString("categoryId")
                ?: throw IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue")
            return VideoCategoryFragmentArgs(__categoryId)
        }
    }
}
