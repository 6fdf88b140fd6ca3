/*
 * Reads Emulators.emulator() on each invoke; Camera.create logs the shared instance on x86.
 */
package com.microblink.barcode.internal

import com.microblink.core.internal.Emulators

class EmulatorLogMessage : Function0<String> {
    override fun invoke() =
        "x86 emulator=${Emulators.emulator()}"

    companion object {
        @JvmField
        val X86_EMULATOR_MESSAGE = EmulatorLogMessage()
    }
}
