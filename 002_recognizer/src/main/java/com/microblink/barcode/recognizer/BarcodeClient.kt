package com.microblink.barcode.recognizer

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.microblink.barcode.recognizer.internal.BarcodeClientImpl
import com.microblink.logcat.LogEvent
import java.io.Closeable
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * The base class is itself a working no-op client; subclasses override recognize and close.
 */
@Keep
open class BarcodeClient(private val events: LogEvent = LogEvent.NONE) : Closeable {
    @Keep
    companion object {
        /**
         * A no-op barcode client that always returns empty results.
         */
        @Keep
        @JvmField
        val NONE: BarcodeClient = object : BarcodeClient() {}

        /**
         * Creates a new barcode client.
         *
         * @param options The barcode scanner options.
         * @param events The log events instance, defaults to [LogEvent.NONE].
         * @return The barcode client instance.
         */
        fun create(options: BarcodeScannerOptions, events: LogEvent = LogEvent.NONE): BarcodeClient {
            // Callers get the base type back, so they can swap in NONE without other changes.
            return BarcodeClientImpl(options, events)
        }
    }

    /**
     * Detects barcodes in given bitmap image.
     *
     * @param bitmap The image bitmap.
     * @param rotationDegree The rotation degrees.
     * @return A deferred barcode results.
     */
    open fun recognize(bitmap: Bitmap, rotationDegree: Int): Deferred<BarcodeResults> {
        events.debug { "Barcode empty recognize" }
        // Already completed with empty barcodes, no exception and zero duration, so awaiting it
        // never suspends.
        return CompletableDeferred(BarcodeResults())
    }

    /**
     * Closes the barcode client.
     */
    override fun close() {
        events.debug { "Barcode client close" }
    }
}
