/*
 * Lets androidx.startup set up the shared barcode manager when the app starts, with an all-formats
 * scanner and the logcat event sink, then returns the manager's client.
 */
package com.microblink.barcode.recognizer.internal

import android.content.Context

import androidx.annotation.Keep
import androidx.startup.Initializer

import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.common.Barcode
import com.microblink.barcode.recognizer.BarcodeClient
import com.microblink.barcode.recognizer.BarcodeManager
import com.microblink.logcat.LogcatManager
import com.microblink.logcat.internal.LoggingInitializer

/**
 * Initializes barcode scanner when the application starts
 */
@Keep
internal class BarcodeInitializer : Initializer<BarcodeClient> {

    private val option by lazy {
        BarcodeScannerOptions.Builder().setBarcodeFormats(
            Barcode.FORMAT_ALL_FORMATS,
        ).build()
    }

    override fun create(context: Context): BarcodeClient {
        // Any failure from initialize is dropped, and the client is still requested from
        // BarcodeManager below.
        kotlin.runCatching {
            BarcodeManager.initialize(
                option,
                LogcatManager.event(),
            )
        }
        return BarcodeManager.client()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // Makes the logging initializer run first so that LogcatManager.event() is ready.
        return listOf(LoggingInitializer::class.java)
    }
}
