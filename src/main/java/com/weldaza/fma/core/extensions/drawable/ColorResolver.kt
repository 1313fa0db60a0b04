package com.weldaza.fma.core.extensions.drawable

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object ColorResolver {
    /** The drawable tinted with [color]. */
    @JvmStatic
    fun resolveDrawable(context: Context, @ColorInt color: Int, @DrawableRes drawable: Int): Drawable? =
        ContextCompat.getDrawable(context, drawable)?.let { DrawableCompat.wrap(it).mutate().apply { DrawableCompat.setTint(this, color) } }
}
