/*
 * Exercises BarcodeManager's client under Robolectric, where the ML Kit stub decodes with ZXing.
 * It checks that every code in a composite image is found with its type, and that empty and badly
 * rotated input are handled. It also checks that BarcodeClient.NONE gives an empty result and that
 * start-up yields one shared client.
 */
package com.microblink.barcode.recognizer

import android.graphics.Bitmap
import androidx.startup.InitializationProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.microblink.barcode.recognizer.internal.BarcodeClientImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class RecognizerTest {
    /**
     * A white bitmap holding a QR code of each text, side by side.
     */
    private fun qrCodes(vararg texts: String): Bitmap {
        val size = 200
        // The bitmap is at least one tile wide, so qrCodes() still gives a 200 by 200 white
        // bitmap, because createBitmap refuses a zero width.
        val width = size * maxOf(texts.size, 1)
        val pixels = IntArray(width * size) { -1 }
        texts.forEachIndexed { i, text ->
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
            for (y in 0 until size) for (x in 0 until size) {
                // Code i fills columns i*200 to i*200+199; with two codes, i = 1, x = 0 and y = 1
                // give index 1*400 + 200 = 600.
                if (matrix[x, y]) pixels[y * width + i * size + x] = 0xFF000000.toInt()
            }
        }
        return Bitmap.createBitmap(width, size, Bitmap.Config.ARGB_8888).apply {
            setPixels(pixels, 0, width, 0, 0, width, size)
        }
    }

    @Test
    fun recognizesEveryCodeWithItsType() = runBlocking {
        val results = BarcodeManager.client().recognize(qrCodes("https://example.com/a", "plain text"), 0).await()

        // Compared as a set, so the order in which codes are reported doesn't matter.
        assertEquals(
            setOf(Barcode("https://example.com/a", BarcodeType.Url), Barcode("plain text", BarcodeType.Text)),
            results.barcodes.toSet(),
        )
        // The client also times the recognition, and even a fast run must report more than zero.
        assertTrue(results.duration.isPositive())
    }

    @Test
    fun emptyImageWrongRotationAndNoneClient() = runBlocking {
        assertEquals(emptyList<Barcode>(), BarcodeManager.client().recognize(qrCodes(), 0).await().barcodes)

        // 45 is not a quarter turn; the client rejects it, and the IllegalStateException surfaces
        // through await.
        val failure = runCatching { BarcodeManager.client().recognize(qrCodes("x"), 45).await() }.exceptionOrNull()
        assertTrue(failure is IllegalStateException)

        // The NONE client gives a default BarcodeResults even for an image that holds a code.
        assertEquals(BarcodeResults(), BarcodeClient.NONE.recognize(qrCodes("x"), 0).await())
    }

    @Test
    fun startupLogsAndSharesOneClient() {
        // Starts the initializers that the manifest lists, as an app launch would, before the
        // client is first asked for.
        Robolectric.setupContentProvider(InitializationProvider::class.java)

        val client = BarcodeManager.client()
        assertTrue(client is BarcodeClientImpl)
        assertSame(client, BarcodeManager.client())
        // Only logging that started before BarcodeInitializer reaches logcat.
        assertTrue(ShadowLog.getLogs().any { it.msg == "Barcode client created" })
    }
}
