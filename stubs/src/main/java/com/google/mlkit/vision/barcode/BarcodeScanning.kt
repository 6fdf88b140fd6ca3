// Stand-in for ML Kit's barcode scanning API (com.google.mlkit.vision.barcode), whose detector is
// native Android code that cannot run here; the work is handed to ZXing (com.google.zxing:core).
package com.google.mlkit.vision.barcode

import android.graphics.Bitmap
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.client.result.ParsedResultType
import com.google.zxing.client.result.ResultParser
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import java.util.EnumSet

object BarcodeScanning {
    /**
     * Ignores the options, unlike ML Kit, whose scanner reads only the formats they name.
     */
    @JvmStatic
    fun getClient(@Suppress("UNUSED_PARAMETER") options: BarcodeScannerOptions) = BarcodeScanner()
}

/**
 * Callers only ask for FORMAT_ALL_FORMATS, so the scanner reads every format that ZXing knows.
 */
class BarcodeScannerOptions private constructor() {
    class Builder {
        /**
         * The format is dropped here, unlike ML Kit, which keeps it for the scanner.
         */
        fun setBarcodeFormats(format: Int) = this

        fun build() = BarcodeScannerOptions()
    }
}

class BarcodeScanner internal constructor() {
    /**
     * Decodes every code in the image; the Task fails with what decoding throws.
     */
    fun process(image: InputImage): Task<List<Barcode>> = Tasks.call({ it.run() }) {
        // Runs on the calling thread before process returns, unlike ML Kit, which detects in the
        // background.
        val (width, height, pixels) = upright(image.bitmap, image.rotationDegrees)
        val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))
        // ZXing's generic reader misses QR codes that stand side by side, so QR has its own reader.
        val readers = listOf(
            { QRCodeMultiReader().decodeMultiple(bitmap) },
            { GenericMultipleBarcodeReader(MultiFormatReader()).decodeMultiple(bitmap, NOT_QR) },
        )
        readers.flatMap { read ->
            try {
                read().asList()
            } catch (e: NotFoundException) {
                emptyList()
            }
        }.map { Barcode(it.text, valueType(ResultParser.parseResult(it).type)) }
    }

    /**
     * Turns the pixels a quarter clockwise at a time; a Matrix-rotated Bitmap has no pixels under
     * Robolectric's default graphics.
     */
    private fun upright(bitmap: Bitmap, rotationDegrees: Int): Triple<Int, Int, IntArray> {
        var width = bitmap.width
        var height = bitmap.height
        var pixels = IntArray(width * height).also { bitmap.getPixels(it, 0, width, 0, 0, width, height) }
        repeat(Math.floorMod(rotationDegrees / 90, 4)) {
            val turned = IntArray(pixels.size)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    turned[x * height + (height - 1 - y)] = pixels[y * width + x]
                }
            }
            pixels = turned
            width = height.also { height = width }
        }
        return Triple(width, height, pixels)
    }

    private companion object {
        val NOT_QR = mapOf(DecodeHintType.POSSIBLE_FORMATS to EnumSet.complementOf(EnumSet.of(BarcodeFormat.QR_CODE)))
    }

    /**
     * Never gives 12, which ML Kit uses for driver licences.
     */
    private fun valueType(type: ParsedResultType) = when (type) {
        ParsedResultType.ADDRESSBOOK -> 1
        ParsedResultType.EMAIL_ADDRESS -> 2
        ParsedResultType.ISBN -> 3
        ParsedResultType.TEL -> 4
        ParsedResultType.PRODUCT -> 5
        ParsedResultType.SMS -> 6
        ParsedResultType.TEXT -> 7
        ParsedResultType.URI -> 8
        ParsedResultType.WIFI -> 9
        ParsedResultType.GEO -> 10
        ParsedResultType.CALENDAR -> 11
        else -> 0
    }
}
