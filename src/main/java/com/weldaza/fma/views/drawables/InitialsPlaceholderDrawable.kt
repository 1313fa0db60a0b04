/*
 * Draws a filled circle with the initials centered on it in white, sized from the current bounds
 * at each draw. Alpha and the color filter go to both paints, so the circle and the text fade and
 * tint together.
 */
package com.weldaza.fma.views.drawables

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.weldaza.fitbodybykrista.R

/** A person's initials on a circle, shown where their picture is missing. */
class InitialsPlaceholderDrawable(context: Context, val initials: String) : Drawable() {
    private val circle = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.aurora_neutral_2) }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, android.R.color.white)
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        // Half the shorter side: 100x60 bounds give a 30 px radius, centered in the bounds.
        val radius = minOf(bounds.width(), bounds.height()) / 2f
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circle)
        // The text scales with the circle: a 30 px radius gives 24 px text.
        text.textSize = radius * 0.8f
        // The ascent is negative, so subtracting half of descent plus ascent lowers the baseline
        // and centers the glyphs vertically.
        canvas.drawText(initials, bounds.exactCenterX(), bounds.exactCenterY() - (text.descent() + text.ascent()) / 2, text)
    }

    override fun setAlpha(alpha: Int) {
        circle.alpha = alpha
        text.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        circle.colorFilter = colorFilter
        text.colorFilter = colorFilter
    }

    /**
     * The area outside the circle stays transparent.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
