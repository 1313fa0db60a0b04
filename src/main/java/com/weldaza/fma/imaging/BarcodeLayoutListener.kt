/*
 * Draws a barcode once an ImageView has real dimensions. On the first layout pass it unregisters
 * itself and encodes the data on an IO thread into a bit matrix sized to the view. It then paints
 * that matrix into a bitmap and sets the bitmap on the view from the main thread.
 */
package com.weldaza.fma.imaging

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.set
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Draws the barcode once the image view has been laid out, then stops listening.
 */
class BarcodeLayoutListener(private val imageView: ImageView, private val data: String, private val barcodeFormat: BarcodeFormat) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removing the listener first means later layout passes do not redraw the barcode.
        view.removeOnLayoutChangeListener(this)
        CoroutineScope(Dispatchers.IO).launch {
            val multiFormatWriter = MultiFormatWriter()
            val bitMatrix = multiFormatWriter.encode(
                data.uppercase(Locale.US),
                barcodeFormat,
                imageView.width,
                imageView.height
            )
            val bitmap = Bitmap.createBitmap(imageView.width,  imageView.height, Bitmap.Config.ARGB_8888)
            for (x in 0 until imageView.width) {
                for(y in 0 until imageView.height) {
                    // Set bits become black pixels and clear bits become white.
                    bitmap[x, y] = if (bitMatrix[x,y]) Color.BLACK else Color.WHITE
                }
            }
            CoroutineScope(Dispatchers.Main).launch {
                imageView.setImageBitmap(bitmap)
            }
        }
    }
}
