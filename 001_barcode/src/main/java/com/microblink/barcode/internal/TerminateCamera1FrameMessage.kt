/*
 * Builds debug text naming Camera1 frame termination and its handle.
 */
package com.microblink.barcode.internal

internal class TerminateCamera1FrameMessage(val nativePtr: Long) : Function0<String> {
    override fun invoke() = "terminate camera1 Frame $nativePtr"
}
