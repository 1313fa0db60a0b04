package com.weldaza.fma.util

import androidx.annotation.ColorInt

/**
 * Example: 0x80FF0000 becomes 0xFFFF0000; the color's own alpha is always overwritten.
 */
object ColorStateListHelper {
    /** The color an icon is drawn in: [color], fully opaque. */
    @JvmStatic
    @ColorInt
    fun toIconColor(@ColorInt color: Int): Int = color or 0xFF000000.toInt()
}
