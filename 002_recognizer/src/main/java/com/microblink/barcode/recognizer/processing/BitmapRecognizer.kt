package com.microblink.barcode.recognizer.processing

import android.graphics.Bitmap

import com.microblink.barcode.recognizer.BarcodeResults

/**
 * Recognizes barcodes in a bitmap that is rotated by the given degrees.
 * @param bitmap image to process
 * @param rotationDegree rotation of the image, must be a multiple of 90
 * @return [BarcodeResults] with the barcodes found, each holding the raw value and the value type of a [com.google.mlkit.vision.barcode.common.Barcode].
 */
internal interface BitmapRecognizer {
    /**
     * Suspends until scanning finishes, so callers must run it in a coroutine, as
     * BarcodeClientImpl does on Dispatchers.IO.
     */
    suspend fun recognize(bitmap: Bitmap, rotationDegree: Int): BarcodeResults
}
