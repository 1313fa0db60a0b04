/*
 * Tints drawables with a theme color, and draws a drawable onto a bitmap to make a map marker
 * icon.
 */
package com.weldaza.fma.core.extensions.tint

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

object CompoundDrawableTinter {
    /** Tints each drawable with the theme color [colorAttr]. */
    @JvmStatic
    fun tint(drawables: Array<Drawable?>, context: Context, @AttrRes colorAttr: Int) {
        val value = TypedValue()
        // An unresolved attribute leaves every drawable untinted.
        if (!context.theme.resolveAttribute(colorAttr, value, true)) return
        // Null entries are skipped; mutate keeps the tint from reaching drawables that share the
        // same state.
        drawables.filterNotNull().forEach { DrawableCompat.setTint(DrawableCompat.wrap(it).mutate(), value.data) }
    }

    /** The drawable as a map marker icon. */
    @JvmStatic
    fun toBitmapDescriptor(drawable: Drawable): BitmapDescriptor {
        // Drawables without an intrinsic size report -1, so each side is raised to 1; createBitmap
        // rejects sizes below 1.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
