/*
 * Prints each step's outcome instead of asserting, so a failed step, such as the licence call,
 * doesn't stop the ones after it. One pixel array feeds both the recognizer and ZXing's decoder,
 * so their two results can be compared.
 */
package com.microblink.barcode.example

import android.graphics.Bitmap
import androidx.startup.InitializationProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.qrcode.QRCodeWriter
import com.microblink.barcode.BlinkReceiptBarcodeSdk
import com.microblink.barcode.DefaultDecoderFactory
import com.microblink.barcode.lookup.LookupApi
import com.microblink.barcode.recognizer.BarcodeManager
import com.microblink.core.InitializeCallback
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.lookup.LookupServer

/**
 * Does the host app's part: start-up, SDK initialize, licence call, recognition, decoding and a
 * product lookup. Properties: key (none by default), text of the QR code, upc to look up.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // Starts the manifest's initializers first, as an app launch would, before any SDK call.
        Robolectric.setupContentProvider(InitializationProvider::class.java)

        // With no key property, the empty string is passed. initialize treats it as missing, so
        // onException prints the manifest message and onComplete doesn't run.
        BlinkReceiptBarcodeSdk.initialize(context, System.getProperty("key", ""), object : InitializeCallback {
            override fun onComplete() = println("initialize: complete")

            override fun onException(throwable: Throwable) = println("initialize failed: ${throwable.message}")
        })
        // runCatching keeps a refused or failing licence call from ending the run; its exception
        // message is printed instead.
        val licence = runCatching { BlinkReceiptBarcodeSdk.callLicenseService().await() }
        println("licence call: ${licence.getOrNull() ?: "failed: ${licence.exceptionOrNull()?.message}"}")

        val size = 300
        val matrix = QRCodeWriter().encode(System.getProperty("text", "https://example.com/a"), BarcodeFormat.QR_CODE, size, size)
        // Pixels are row-major: index it is column it % 300 and row it / 300, black modules on
        // white.
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) 0xFF000000.toInt() else -1 }
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply {
            setPixels(pixels, 0, size, 0, 0, size, size)
        }
        println("recognized: ${BarcodeManager.client().recognize(bitmap, 0).await()}")
        // Uses the default factory settings and no extra hints.
        val decoder = DefaultDecoderFactory().createDecoder(emptyMap<DecodeHintType, Any>())
        println("decoded: ${decoder.decode(RGBLuminanceSource(size, size, pixels))?.text}")

        // Port 0 takes a free port, and use stops the server even when the request throws.
        LookupServer(0).use { server ->
            val api = Retrofit.Builder().baseUrl(server.url).addConverterFactory(GsonConverterFactory.create()).build()
                .create(LookupApi::class.java)
            println("lookup: ${api.lookup("products/lookup", System.getProperty("upc", "012345678905")).execute().body()}")
        }
    }
}
