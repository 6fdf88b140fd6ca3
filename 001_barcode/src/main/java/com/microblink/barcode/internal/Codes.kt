/*
 * Converts recognizer output into the public API: pending recognition results become Play services
 * Tasks, and recognizer barcodes become public Barcode values with their type translated name for
 * name. These functions compile into a JVM class named Codes.
 */
@file:JvmName("Codes")

package com.microblink.barcode.internal

import com.google.android.gms.tasks.Task
import com.microblink.barcode.BarcodeType
import com.microblink.barcode.recognizer.Barcode
import com.microblink.barcode.recognizer.BarcodeResults
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.tasks.asTask

/**
 * Lets Java callers attach listeners; completion, failure and cancellation of the Deferred carry
 * over to the Task.
 */
internal fun Deferred<BarcodeResults>.toTask(): Task<BarcodeResults> {
    return asTask()
}

/**
 * Keeps size and order, one public Barcode per element; empty input gives an empty list.
 */
internal fun List<Barcode>.toBarcodes(): List<com.microblink.barcode.Barcode> {
    return map {
        // Fully qualified because the imported Barcode is the recognizer's class.
        com.microblink.barcode.Barcode(
            text = it.text,
            type = it.type.type(),
        )
    }
}

fun com.microblink.barcode.recognizer.BarcodeType.type(): BarcodeType {
    // No else branch, so a new recognizer type breaks compilation until it is mapped here.
    return when (this) {
        com.microblink.barcode.recognizer.BarcodeType.CalendarEvent -> BarcodeType.CalendarEvent
        com.microblink.barcode.recognizer.BarcodeType.ContactInfo -> BarcodeType.ContactInfo
        com.microblink.barcode.recognizer.BarcodeType.DriverLicense -> BarcodeType.DriverLicense
        com.microblink.barcode.recognizer.BarcodeType.Email -> BarcodeType.Email
        com.microblink.barcode.recognizer.BarcodeType.Geo -> BarcodeType.Geo
        com.microblink.barcode.recognizer.BarcodeType.Isbn -> BarcodeType.Isbn
        com.microblink.barcode.recognizer.BarcodeType.Phone -> BarcodeType.Phone
        com.microblink.barcode.recognizer.BarcodeType.Product -> BarcodeType.Product
        com.microblink.barcode.recognizer.BarcodeType.Sms -> BarcodeType.Sms
        com.microblink.barcode.recognizer.BarcodeType.Text -> BarcodeType.Text
        com.microblink.barcode.recognizer.BarcodeType.Unknown -> BarcodeType.Unknown
        com.microblink.barcode.recognizer.BarcodeType.Url -> BarcodeType.Url
        com.microblink.barcode.recognizer.BarcodeType.Wifi -> BarcodeType.Wifi
    }
}
