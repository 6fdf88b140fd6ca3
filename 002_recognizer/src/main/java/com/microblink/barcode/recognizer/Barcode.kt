/*
 * Holds one barcode's optional text and its type, defaulting to Unknown.
 */
package com.microblink.barcode.recognizer

import androidx.annotation.Keep

@Keep
data class Barcode(
    @get:JvmName("text")
    val text: String? = null,
    @get:JvmName("type")
    val type: BarcodeType = BarcodeType.Unknown,
)
