/*
 * Carries a recognition call's barcodes, an optional Throwable and a Duration; the all-default
 * instance is the empty result.
 */
package com.microblink.barcode.recognizer

import androidx.annotation.Keep
import kotlin.time.Duration

@Keep
data class BarcodeResults(
    @get:JvmName("barcodes")
    val barcodes: List<Barcode> = emptyList(),
    @get:JvmName("exception")
    val exception: Throwable? = null,
    @get:JvmName("duration")
    val duration: Duration = Duration.ZERO,
)
