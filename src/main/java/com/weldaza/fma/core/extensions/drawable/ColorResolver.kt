/*
 * Resolves theme colors and tints drawables. resolveDrawable wraps and mutates the drawable so its
 * tint doesn't reach others that share the resource; a missing drawable gives null.
 */
package com.weldaza.fma.core.extensions.drawable

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * If the theme lacks attr, TypedValue.data stays 0, so resolveColor returns 0, a transparent
 * color.
 */
object ColorResolver {
    /** The color the theme gives [attr]. */
    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int): Int =
        TypedValue().also { context.theme.resolveAttribute(attr, it, true) }.data

    /** The drawable tinted with [color]. */
    @JvmStatic
    fun resolveDrawable(context: Context, @ColorInt color: Int, @DrawableRes drawable: Int): Drawable? =
        ContextCompat.getDrawable(context, drawable)?.let { DrawableCompat.wrap(it).mutate().apply { DrawableCompat.setTint(this, color) } }
}
