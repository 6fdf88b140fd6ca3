/*
 * Converts ML Kit scan output into this library's Barcode and BarcodeResults types, logging each
 * converted barcode and the measured scan time.
 */
package com.microblink.barcode.recognizer.processing

import com.microblink.barcode.recognizer.Barcode
import com.microblink.barcode.recognizer.BarcodeResults
import com.microblink.barcode.recognizer.BarcodeType
import com.microblink.logcat.LogEvent

import kotlin.time.Duration
import kotlin.time.TimedValue

fun com.google.mlkit.vision.barcode.common.Barcode.toBarcode(): Barcode {
    return Barcode(
        text = rawValue,
        type = BarcodeType.from(valueType),
    )
}

fun List<com.google.mlkit.vision.barcode.common.Barcode>.toBarcodes(
    event: LogEvent,
): List<Barcode> {
    // The capacity matches the input size, so the list is sized once; an empty input gives an
    // empty list.
    return buildList(capacity = size) {
        this@toBarcodes.forEach {
            val newBarcode = it.toBarcode()
            event.debug { barcodeMessage(newBarcode) }
            add(newBarcode)
        }
    }
}

fun TimedValue<List<com.google.mlkit.vision.barcode.common.Barcode>>.toBarcodeResults(
    event: LogEvent
) = BarcodeResults(
    barcodes = value.toBarcodes(event = event),
    duration = duration.also {
        // Logs whole milliseconds, so a 1.9 ms scan is reported as 1, while the duration itself
        // keeps its full precision.
        event.debug { processingTimeMessage(it) }
    }
)

private fun barcodeMessage(barcode: Barcode) = "Barcode $barcode"
private fun processingTimeMessage(duration: Duration) = "Barcode processing time ${duration.inWholeMilliseconds}"
