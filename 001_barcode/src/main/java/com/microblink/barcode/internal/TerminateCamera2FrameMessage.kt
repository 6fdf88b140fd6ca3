/*
 * Builds debug text naming Camera2 frame termination and its handle.
 */
package com.microblink.barcode.internal

internal class TerminateCamera2FrameMessage(val nativePtr: Long) : Function0<String> {
    override fun invoke() = "terminate camera2 Frame $nativePtr"
}
