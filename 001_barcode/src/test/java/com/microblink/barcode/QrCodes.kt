/*
 * Renders QR codes with ZXing's QRCodeWriter into SIZE by SIZE ARGB pixels, then wraps them as a
 * luminance source or an Android bitmap for tests.
 */
package com.microblink.barcode

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.qrcode.QRCodeWriter

const val SIZE = 200

/**
 * The ARGB pixels of a QR code of the text: dark on light, or light on dark when inverted.
 */
fun qrPixels(text: String?, inverted: Boolean = false): IntArray {
    val matrix = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, SIZE, SIZE) }
    // Pixels are row-major: i is column i % SIZE and row i / SIZE, so i = 201 is (1, 1). A null
    // text leaves every pixel background.
    return IntArray(SIZE * SIZE) { i ->
        if ((matrix?.get(i % SIZE, i / SIZE) == true) != inverted) 0xFF000000.toInt() else -1
    }
}

fun qrSource(text: String?, inverted: Boolean = false) = RGBLuminanceSource(SIZE, SIZE, qrPixels(text, inverted))

fun qrBitmap(text: String): Bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888).apply {
    setPixels(qrPixels(text), 0, SIZE, 0, 0, SIZE, SIZE)
}
