package com.microblink.barcode.recognizer

import androidx.annotation.Keep
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.microblink.barcode.recognizer.internal.BarcodeManagerFactory
import com.microblink.logcat.LogEvent
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

@Keep
class BarcodeManager {
    @Keep
    fun interface Factory {
        fun client(): BarcodeClient
    }

    @Keep
    companion object {
        @JvmField
        internal var instance: Factory? = null

        /**
         * Initialize the barcode client factory.
         *
         * @param options The barcode scanner options.
         * @param event The log event instance, defaults to [LogEvent.NONE].
         * @param factory The barcode client factory, defaults to [BarcodeManagerFactory].
         */
        @JvmStatic
        @JvmOverloads
        internal fun initialize(
            options: BarcodeScannerOptions,
            event: LogEvent = LogEvent.NONE,
            factory: Factory = BarcodeManagerFactory(options, event)
        ) {
            // Replaces any earlier factory; every later client() call goes through this one.
            instance = factory
        }

        /**
         * Get the barcode client.
         *
         * @return The barcode client.
         */
        @JvmStatic
        fun client(): BarcodeClient {
            // Before initialize runs, each call builds a new default factory and does not store it
            // in instance, so nothing is cached between calls.
            val managerFactory = instance ?: BarcodeManagerFactory()
            return managerFactory.client()
        }
    }
}
