package com.microblink.barcode.recognizer.processing

import android.graphics.Bitmap

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.microblink.barcode.recognizer.BarcodeResults
import com.microblink.logcat.LogEvent

import kotlinx.coroutines.tasks.await

import kotlin.time.measureTimedValue

/**
 * Recognizes barcodes in bitmaps with ML Kit.
 * @param scanner a BarcodeScanner to process the bitmap
 * @param event [LogEvent] used for logging
 * */
internal class MlKitBarcodeRecognizer(
    private val scanner: BarcodeScanner,
    private val event: LogEvent,
) : BitmapRecognizer {

    override suspend fun recognize(
        bitmap: Bitmap,
        rotationDegree: Int,
    ): BarcodeResults {
        event.debug { rotationDegreesMessage(rotationDegree) }
        // This check runs outside runCatching, so a rotation such as 45 throws
        // IllegalStateException to the caller instead of becoming an error result.
        check(rotationDegree % 90 == 0) { "Rotation degree should be a multiple of 90" }
        // Any failure while building the image or awaiting the scan is returned as BarcodeResults
        // with exception set, not thrown.
        return kotlin.runCatching {
            // The measured time covers image creation and the awaited scan, but not the mapping to
            // results.
            val time = measureTimedValue {
                val inputImage = InputImage.fromBitmap(bitmap, rotationDegree)
                scanner.process(inputImage).await().also { barcodes ->
                    event.debug { processedMessage(barcodes) }
                }
            }
            time.toBarcodeResults(event = event)
        }.onFailure {
            event.exception { it }
        }.getOrElse { err ->
            event.exception { err }
            BarcodeResults(exception = err)
        }
    }

    private companion object {
        fun rotationDegreesMessage(rotationDegree: Int) = "Bitmap Rotation Degrees $rotationDegree"
        fun processedMessage(results: List<Barcode>) = "Barcode processed ${results.size}"
    }
}
