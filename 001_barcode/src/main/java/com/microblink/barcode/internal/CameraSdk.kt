/*
 * Implements Camera so that both initialize methods return 1L for any input. The quality and
 * terminate methods each pass a debug message carrying the given handle to the injected LogEvent,
 * and the quality methods then return -1.0. The messages are Function0<String> objects whose text
 * is formed inside invoke rather than at the call site.
 */
package com.microblink.barcode.internal

import androidx.annotation.Keep
import com.microblink.logcat.LogEvent
import java.nio.ByteBuffer

@Keep
class CameraSdk(private val events: LogEvent) : Camera() {

    override fun initializeCamera1Frame(
        frameAnalyzersPtr: Long,
        width: Int,
        height: Int,
        imgBuffer: ByteArray,
        focused: Boolean,
        moving: Boolean,
        orientationCode: Int,
        roiX: Float,
        roiY: Float,
        roiW: Float,
        roiH: Float
    ): Long {
        // A fixed 1L is returned for every argument set, which differs from the 0L that the base
        // class returns.
        return 1L
    }

    override fun terminateCamera1Frame(nativePtr: Long) {
        events.debug(TerminateCamera1FrameMessage(nativePtr))
    }

    override fun camera1FrameQuality(nativePtr: Long): Double {
        events.debug(Camera1FrameQualityMessage(nativePtr))
        // Returns -1.0 after logging, where the base class returns FRAME_QUALITY (0.0).
        return -1.0
    }

    override fun terminateCamera2Frame(nativePtr: Long) {
        events.debug(TerminateCamera2FrameMessage(nativePtr))
    }

    override fun camera2FrameQuality(nativePtr: Long): Double {
        events.debug(Camera2FrameQualityMessage(nativePtr))
        return -1.0
    }

    /**
     * Returns the same fixed 1L as the Camera1 variant; the Y, U and V buffers and their strides
     * are not read.
     */
    override fun initializeCamera2Frame(
        frameAnalyzersPtr: Long,
        width: Int,
        height: Int,
        focused: Boolean,
        deviceMoving: Boolean,
        orientationCode: Int,
        roiX: Float,
        roiY: Float,
        roiW: Float,
        roiH: Float,
        yBuffer: ByteBuffer,
        yBufferRowStride: Int,
        yBufferPixelStride: Int,
        uBuffer: ByteBuffer,
        uBufferRowStride: Int,
        uBufferPixelStride: Int,
        vBuffer: ByteBuffer,
        vBufferRowStride: Int,
        vBufferPixelStride: Int
    ): Long = 1L
}
