// Stand-in for ML Kit's barcode (com.google.mlkit.vision.barcode.common), whose detector is native
// Android code that cannot run here.
package com.google.mlkit.vision.barcode.common

/**
 * A found code: its text and its value type in ML Kit's numbering (0 unknown, 1 contact, 2 email,
 * 3 ISBN, 4 phone, 5 product, 6 SMS, 7 text, 8 URL, 9 Wi-Fi, 10 geo, 11 calendar, 12 driver
 * licence).
 */
class Barcode(val rawValue: String?, val valueType: Int) {
    companion object {
        const val FORMAT_ALL_FORMATS = 0xFFFF
    }
}
