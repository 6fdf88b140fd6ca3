/*
 * Gives BarcodeManager one BarcodeClientImpl per factory, built lazily from the factory's scanner
 * options and log sink.
 */
package com.microblink.barcode.recognizer.internal

import androidx.annotation.Keep

import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.common.Barcode
import com.microblink.barcode.recognizer.BarcodeClient
import com.microblink.barcode.recognizer.BarcodeManager
import com.microblink.logcat.LogEvent

@Keep
internal class BarcodeManagerFactory(
    val options: BarcodeScannerOptions = BarcodeScannerOptions.Builder().setBarcodeFormats(
        Barcode.FORMAT_ALL_FORMATS,
    ).build(),
    val event: LogEvent = LogEvent.NONE,
) : BarcodeManager.Factory {
    private val client: BarcodeClient by lazy {
        BarcodeClientImpl(
            options = options,
            event = event,
        )
    }

    override fun client(): BarcodeClient {
        // Each call returns the same cached client, but the debug message is logged on every call,
        // not only when the client is first built.
        return client.also {
            event.debug { "Barcode client created" }
        }
    }
}
