/*
 * Gives an outlined MaterialButton one color for its text, stroke and icon.
 */
package com.weldaza.fma.util

import android.content.res.ColorStateList
import androidx.annotation.ColorInt
import com.google.android.material.button.MaterialButton

object ButtonColorHelper {
    /** An outlined look in [color]: text, icon and stroke. */
    @JvmStatic
    fun applyColor(button: MaterialButton, @ColorInt color: Int) {
        // One state list serves all three, so every state shows the same color.
        val colors = ColorStateList.valueOf(color)
        button.setTextColor(colors)
        button.strokeColor = colors
        button.iconTint = colors
    }
}
