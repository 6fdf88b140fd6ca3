package com.microblink.barcode.recognizer

import androidx.annotation.Keep

@Keep
@Suppress("UNUSED")
sealed class BarcodeType {
    companion object {
        /**
         * Creates barcode type from given barcode type value.
         *
         * @param value The barcode type value.
         * @return The barcode type instance or [Unknown] if type is not known.
         */
        fun from(value: Int): BarcodeType = when (value) {
            1 -> ContactInfo
            2 -> Email
            3 -> Isbn
            4 -> Phone
            5 -> Product
            6 -> Sms
            7 -> Text
            8 -> Url
            9 -> Wifi
            10 -> Geo
            11 -> CalendarEvent
            12 -> DriverLicense
            else -> Unknown
        }
    }

    /**
     * Data objects get equals, hashCode and a toString that prints the type name.
     */
    data object CalendarEvent : BarcodeType()
    data object ContactInfo : BarcodeType()
    data object DriverLicense : BarcodeType()
    data object Email : BarcodeType()
    data object Geo : BarcodeType()
    data object Isbn : BarcodeType()
    data object Phone : BarcodeType()
    data object Product : BarcodeType()
    data object Sms : BarcodeType()
    data object Text : BarcodeType()
    data object Unknown : BarcodeType()
    data object Url : BarcodeType()
    data object Wifi : BarcodeType()
}
