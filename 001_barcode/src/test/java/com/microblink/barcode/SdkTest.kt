/*
 * Runs BlinkReceiptBarcodeSdk under Robolectric on the stubbed core. It covers the key from the
 * manifest or an argument, the licence call, version resources, camera choice by ABI, recognizer
 * results and the not-supported exception. The SDK's key and licence flag are global, so @Before
 * clears them for each test. Asynchronous outcomes show up as log lines, which reach ShadowLog
 * only once LoggingInitializer has run.
 */
package com.microblink.barcode

import android.os.Bundle
import android.os.Looper
import androidx.startup.AppInitializer
import com.microblink.barcode.internal.Camera
import com.microblink.barcode.internal.CameraSdk
import com.microblink.barcode.internal.toBarcodes
import com.microblink.barcode.internal.toTask
import com.microblink.barcode.recognizer.BarcodeManager
import com.microblink.core.BlinkReceiptCoreSdk
import com.microblink.core.InitializeCallback
import com.microblink.logcat.internal.LoggingInitializer
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SdkTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Records what initialize reports; completed stays false and error stays null until a callback
     * sets them.
     */
    private class Outcome : InitializeCallback {
        var completed = false
        var error: Throwable? = null

        override fun onComplete() {
            completed = true
        }

        override fun onException(throwable: Throwable) {
            error = throwable
        }
    }

    @Before
    fun startLoggingAndForgetTheKey() {
        // Running the initializer by hand points LogcatManager at events that write to
        // android.util.Log, where ShadowLog captures them; before that, every event is dropped.
        AppInitializer.getInstance(context).initializeComponent(LoggingInitializer::class.java)
        BlinkReceiptBarcodeSdk.licenseKey = null
        BlinkReceiptBarcodeSdk.licenseCalled = false
    }

    /**
     * Polls ShadowLog every 10 ms for an exact message, idling the main looper each round so that
     * work posted there runs. After 5 s the assertion fails and names the message.
     */
    private fun awaitLog(message: String) {
        val deadline = System.currentTimeMillis() + 5000
        while (ShadowLog.getLogs().none { it.msg == message }) {
            assertTrue("not logged: $message", System.currentTimeMillis() < deadline)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun initializeReadsTheKeyFromTheManifest() {
        val missing = Outcome()
        BlinkReceiptBarcodeSdk.initialize(context, missing)
        assertEquals("license key not found in your manifest!", missing.error?.message)

        // Robolectric's package manager shadow lets the test add the key to the app's metadata
        // after start-up.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("com.microblink.LicenseKey", "manifest-key") }
        val outcome = Outcome()
        BlinkReceiptBarcodeSdk.initialize(context, outcome)
        assertTrue(outcome.completed)
        assertEquals("manifest-key", BlinkReceiptBarcodeSdk.licenseKey)
        // initialize has already completed. The stub licence service refuses every licence, and
        // the test sees that refusal through its log line.
        awaitLog("License call failed!")
    }

    @Test
    fun initializeWithKeyThenAgainThenEmpty() {
        val first = Outcome()
        BlinkReceiptBarcodeSdk.initialize(context, "key", first)
        assertTrue(first.completed && BlinkReceiptBarcodeSdk.licenseCalled)

        val again = Outcome()
        BlinkReceiptBarcodeSdk.initialize(context, "key", again)
        assertTrue(again.completed && BlinkReceiptBarcodeSdk.licenseCalled)

        val empty = Outcome()
        // An empty key counts as missing: the manifest message comes back, with no completion and
        // no licence call.
        BlinkReceiptBarcodeSdk.initialize(context, "", empty)
        assertEquals("license key not found in your manifest!", empty.error?.message)
        assertFalse(empty.completed || BlinkReceiptBarcodeSdk.licenseCalled)
    }

    @Test
    fun licenceCallFailsWithoutToken() = runBlocking {
        // Sets the core's application context first. The call then fails, and awaiting the Task
        // rethrows its message.
        BlinkReceiptCoreSdk.initialize(context)
        val failure = runCatching { BlinkReceiptBarcodeSdk.callLicenseService().await() }.exceptionOrNull()
        assertEquals("License call failed!", failure?.message)
    }

    @Test
    fun versionComesFromResources() {
        assertEquals("1.0.0", BlinkReceiptBarcodeSdk.versionName(context))
        assertEquals("1", BlinkReceiptBarcodeSdk.versionCode(context))
    }

    @Test
    fun cameraFollowsTheProcessor() {
        // ShadowBuild rewrites Build.SUPPORTED_ABIS for the next initialize. An ARM ABI gives the
        // camera SDK; x86_64 gives Camera.NONE and an emulator log line.
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        BlinkReceiptBarcodeSdk.initialize(context, Outcome())
        assertTrue(BlinkReceiptBarcodeSdk.getCamera() is CameraSdk)

        ShadowBuild.setSupportedAbis(arrayOf("x86_64"))
        BlinkReceiptBarcodeSdk.initialize(context, Outcome())
        assertSame(Camera.NONE, BlinkReceiptBarcodeSdk.getCamera())
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("x86 emulator=") })
    }

    @Test
    fun recognizerResultsBecomePublicBarcodes() = runBlocking {
        // Goes through the recognizer with no rotation, turns its result into a Task with toTask,
        // and maps the barcodes to the public Barcode type.
        val results = BarcodeManager.client().recognize(qrBitmap("https://example.com/a"), 0).toTask().await()
        assertEquals(listOf(Barcode("https://example.com/a", BarcodeType.Url)), results.barcodes.toBarcodes())
    }

    @Test
    fun notSupportedMessageIsTheReasonsDescription() {
        val reason = NotSupportedReason("camera is not supported on x86")
        val exception = FeatureNotSupportedException(reason)
        assertEquals(reason.description(), exception.message)
        assertSame(reason, exception.reason())
    }
}
