/*
 * Public barcode content kinds; each recognizer type maps to the same-named value here.
 */
package com.microblink.barcode

import androidx.annotation.Keep

@Keep
enum class BarcodeType {

    Unknown,
    ContactInfo,
    Email,
    Isbn,
    Phone,
    Product,
    Sms,
    Text,
    Url,
    Wifi,
    Geo,
    CalendarEvent,
    DriverLicense
}
