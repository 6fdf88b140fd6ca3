/*
 * Checks DefaultDecoderFactory's decoders on QR sources from QrCodes.kt: which polarity each type
 * reads, that a blank image gives null, and that points reach a callback passed as a hint.
 */
package com.microblink.barcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class DecoderTest {
    /**
     * Builds a QR-only, UTF-8 factory with empty factory hints; the hints argument goes to
     * createDecoder. The asserts show that type 0 reads dark codes only, 1 reads light ones and 2
     * alternates.
     */
    private fun decoder(type: Int, hints: Map<DecodeHintType, *> = emptyMap<DecodeHintType, Any>()) =
        DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE), emptyMap<DecodeHintType, Any>(), "UTF-8", type)
            .createDecoder(hints)

    @Test
    fun eachDecoderTypeReadsItsCodes() {
        assertEquals("dark", decoder(0).decode(qrSource("dark"))?.text)
        assertNull(decoder(0).decode(qrSource("light", inverted = true)))
        assertEquals("light", decoder(1).decode(qrSource("light", inverted = true))?.text)

        // Order matters: the first call reads the source plain, the second reads it inverted.
        val mixed = decoder(2)
        assertEquals("dark", mixed.decode(qrSource("dark"))?.text)
        assertEquals("light", mixed.decode(qrSource("light", inverted = true))?.text)
    }

    @Test
    fun noCodeGivesNullAndPointsReachTheCallback() {
        assertNull(decoder(0).decode(qrSource(null)))

        val callback = DecoderResultPointCallback()
        val decoder = decoder(0, mapOf(DecodeHintType.NEED_RESULT_POINT_CALLBACK to callback))
        callback.setDecoder(decoder)
        decoder.decode(qrSource("points"))
        assertFalse(decoder.getPossibleResultPoints().isEmpty())
    }
}
