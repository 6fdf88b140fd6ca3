/*
 * Runs barcode recognition off the caller's thread and returns a Deferred that completes with the
 * results. Each recognize call starts an async job on the IO dispatcher inside a scope whose
 * parent is a SupervisorJob, so one failed job does not cancel other jobs of the same client. The
 * ML Kit scanner and the recognizer that wraps it are created lazily on the first recognize.
 * Calling close ends the scope that all jobs share.
 */
package com.microblink.barcode.recognizer.internal

import android.graphics.Bitmap

import androidx.annotation.Keep

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.microblink.barcode.recognizer.BarcodeClient
import com.microblink.barcode.recognizer.BarcodeResults
import com.microblink.barcode.recognizer.processing.BitmapRecognizer
import com.microblink.barcode.recognizer.processing.MlKitBarcodeRecognizer
import com.microblink.core.internal.CloseableCoroutineScope
import com.microblink.logcat.LogEvent

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

@Keep
internal class BarcodeClientImpl(
    private val options: BarcodeScannerOptions = BarcodeScannerOptions.Builder().setBarcodeFormats(
        Barcode.FORMAT_ALL_FORMATS,
    ).build(),
    private val event: LogEvent = LogEvent.NONE,
) : BarcodeClient() {
    private val parent = SupervisorJob()
    private val scope = CloseableCoroutineScope(parent + Dispatchers.Main.immediate)

    private val scanner: BarcodeScanner by lazy { BarcodeScanning.getClient(options) }
    private val service: BitmapRecognizer by lazy {
        MlKitBarcodeRecognizer(
            scanner = scanner,
            event = event,
        )
    }

    override fun recognize(
        bitmap: Bitmap,
        rotationDegree: Int,
    ): Deferred<BarcodeResults> {
        return kotlin.runCatching {
            // An error thrown inside this block, such as the rotation check failing for 45
            // degrees, is held in the Deferred and rethrown by await rather than here.
            scope.async(Dispatchers.IO) {
                val results = service.recognize(
                    bitmap = bitmap,
                    rotationDegree = rotationDegree,
                )
                event.debug { results.toString() }
                return@async results
            }
        }.onFailure {
            event.exception { it }
        }.getOrThrow()
    }

    override fun close() {
        kotlin.runCatching {
            event.debug { "Closing scope for Barcode Client" }
            scope.close()
        }.onFailure {
            event.exception { it }
        }
    }
}
