/*
 * Renders a string as a barcode in an ImageView. If the view already has a settled size, it
 * encodes and paints on an IO thread right away and posts the bitmap to the main thread. Otherwise
 * it hands the same work to a BarcodeLayoutListener that runs after the next layout.
 */
package com.weldaza.fma.imaging

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import androidx.core.graphics.set
import androidx.core.view.ViewCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Renders [data] as a barcode that fills this view. The barcode is drawn in the background
 * once the view has a size, then shown on the main thread.
 */
fun ImageView.loadBarcode(data: String, barcodeFormat: BarcodeFormat) {
    // The bitmap is sized from width and height, which are only reliable once the view is laid out
    // with no layout pending.
    if (ViewCompat.isLaidOut(this) && !this.isLayoutRequested) {
        CoroutineScope(Dispatchers.IO).launch {
            val multiFormatWriter = MultiFormatWriter()
            // The data is upper-cased with the US locale, so "abc-1" is encoded as "ABC-1"
            // whatever the device locale.
            val bitMatrix = multiFormatWriter.encode(
                data.uppercase(Locale.US),
                barcodeFormat,
                this@loadBarcode.width,
                this@loadBarcode.height
            )
            val bitmap = Bitmap.createBitmap(this@loadBarcode.width,  this@loadBarcode.height, Bitmap.Config.ARGB_8888)
            for (x in 0 until this@loadBarcode.width) {
                for(y in 0 until this@loadBarcode.height) {
                    bitmap[x, y] = if (bitMatrix[x,y]) Color.BLACK else Color.WHITE
                }
            }
            CoroutineScope(Dispatchers.Main).launch {
                setImageBitmap(bitmap)
            }
        }
    } else {
        this.addOnLayoutChangeListener(BarcodeLayoutListener(this, data, barcodeFormat))
    }
}
