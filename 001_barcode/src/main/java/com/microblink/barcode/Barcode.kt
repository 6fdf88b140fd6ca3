/*
 * Public barcode value: optional text plus a type defaulting to Unknown.
 */
package com.microblink.barcode

import androidx.annotation.Keep

@Keep
data class Barcode(
    @get:JvmName("text")
    val text: String? = null,
    @get:JvmName("type")
    val type: BarcodeType = BarcodeType.Unknown
)
