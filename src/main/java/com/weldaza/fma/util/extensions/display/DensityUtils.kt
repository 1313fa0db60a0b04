/*
 * Converts dp to pixels with the display's density, rounding to the nearest: 10 dp at density
 * 2.625 gives 26.25, so 26.
 */
package com.weldaza.fma.util.extensions.display

import android.util.DisplayMetrics
import android.util.TypedValue
import kotlin.math.roundToInt

object DensityUtils {
    @JvmStatic
    fun dpToPx(displayMetrics: DisplayMetrics, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics).roundToInt()
}
