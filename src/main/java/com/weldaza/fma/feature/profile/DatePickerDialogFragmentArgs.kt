/*
 * Carries the date picker's arguments through a Bundle under fixed keys. toBundle writes them and
 * fromBundle reads them back, so the two must keep the same key names.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import androidx.navigation.NavArgs

data class DatePickerDialogFragmentArgs(
    val initialDateEpochSeconds: Long,
    val minDateEpochSeconds: Long,
    val maxDateEpochSeconds: Long,
    val resultKey: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("initialDateEpochSeconds", this.initialDateEpochSeconds)
        result.putLong("minDateEpochSeconds", this.minDateEpochSeconds)
        result.putLong("maxDateEpochSeconds", this.maxDateEpochSeconds)
        result.putString("resultKey", this.resultKey)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DatePickerDialogFragmentArgs {
            bundle.classLoader = DatePickerDialogFragmentArgs::class.java.classLoader
            // resultKey is the only checked value, and a missing one throws. A missing long reads
            // as 0, which is the epoch start in seconds.
            val __resultKey = bundle.getString("resultKey")
                ?: throw IllegalArgumentException("Required argument \"resultKey\" is missing and does not have an android:defaultValue")
            return DatePickerDialogFragmentArgs(bundle.getLong("initialDateEpochSeconds"), bundle.getLong("minDateEpochSeconds"),
                bundle.getLong("maxDateEpochSeconds"), __resultKey)
        }
    }
}
