// Stand-in for the maker's core library (com.microblink.core.internal), which no registry serves:
// only the members that the barcode SDK calls.
package com.microblink.core.internal

import android.os.Build
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class ExecutorSupplier private constructor() {
    private val ioExecutor: Executor = Executors.newCachedThreadPool { Thread(it, "io").apply { isDaemon = true } }

    /**
     * Runs background work such as server requests.
     */
    fun io() = ioExecutor

    companion object {
        private val instance = ExecutorSupplier()

        @JvmStatic
        fun getInstance() = instance
    }
}

/**
 * The licence server's answer: success and, when it grants the licence, a token and its id.
 */
class LicenseResponse(
    @get:JvmName("success") val success: Boolean,
    @get:JvmName("id") val id: String?,
    @get:JvmName("token") val token: String?,
)

enum class Processor {
    DEVICE;

    fun x86() = Build.SUPPORTED_ABIS.any { it.startsWith("x86") }
}

object StringUtils {
    @JvmStatic
    fun isNullOrEmpty(value: CharSequence?) = value.isNullOrEmpty()
}

object Emulators {
    @JvmStatic
    fun emulator() = Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator") ||
        Build.PRODUCT.contains("sdk")
}
