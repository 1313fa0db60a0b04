/*
 * Turns a Glide bitmap into a circular image with a ring around it. transform first circle-crops
 * to the requested size, then addCircleBorder copies the result onto a larger square canvas and
 * strokes the ring in the added margin. Border width and color feed both the disk cache key and
 * equals, so results with different borders are kept apart.
 */
package com.weldaza.fma.imaging

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.util.Util
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * A circle cropping image transformation that draws a border of the given width and color
 * around the cropped image.
 */
class CircleBorderTransformation(
    private val borderWidth: Float,
    @param:ColorInt private val borderColor: Int
) : BitmapTransformation() {

    /**
     * Only the source width sizes the output, so the source is expected to be square, as
     * circleCrop returns. For a 100 px source and a 4 px border, the canvas is 108 px and the
     * source is drawn at (4, 4). The circle is centered at 54 with radius 52, so the 4 px stroke
     * spans radii 50 to 54, just outside the cropped image. A fractional total is truncated by
     * toInt.
     */
    private fun addCircleBorder(source: Bitmap, borderWidth: Float, @ColorInt borderColor: Int): Bitmap {
        val squaredWidth = (source.width + borderWidth * 2).toInt()
        val squaredBitmap = Bitmap.createBitmap(squaredWidth, squaredWidth, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(squaredBitmap)
        canvas.drawBitmap(source, borderWidth, borderWidth, null)

        val borderPaint = Paint()
        borderPaint.color = borderColor
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderWidth
        borderPaint.isAntiAlias = true

        canvas.drawCircle(
            (canvas.width / 2).toFloat(),
            (canvas.width / 2).toFloat(),
            canvas.width / 2 - borderWidth / 2,
            borderPaint
        )
        // The cropped source is recycled here, so it must not be used after this call.
        source.recycle()
        return squaredBitmap
    }

    /**
     * The fixed id comes first, then 4 bytes of the float width and 4 bytes of the color. A change
     * to either value gives a different key.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)

        val widthBytes = ByteBuffer.allocate(4).putFloat(borderWidth).array()
        val colorBytes = ByteBuffer.allocate(4).putInt(borderColor).array()

        messageDigest.update(widthBytes)
        messageDigest.update(colorBytes)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val base = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        return addCircleBorder(base, borderWidth, borderColor)
    }

    override fun equals(other: Any?): Boolean {
        if (other is CircleBorderTransformation) {
            return other.borderWidth == this.borderWidth && other.borderColor == this.borderColor
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return Util.hashCode(1918246424, Util.hashCode(borderColor))
    }

    companion object {
        private val ID_BYTES =
            "com.bumptech.glide.load.resource.bitmap.CircleCropBorder.1".toByteArray(Key.CHARSET)
    }
}
