/*
 * Builds debug text naming the Camera2 quality call and its handle.
 */
package com.microblink.barcode.internal

internal class Camera2FrameQualityMessage(val nativePtr: Long) : Function0<String> {
    override fun invoke() = "came2 frame quality $nativePtr"
}
