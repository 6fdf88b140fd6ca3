/*
 * Defines a camera frame interface for two camera APIs whose base methods ignore every argument
 * and return fixed values: 0L from both initialize calls and 0.0 from both quality calls. The
 * terminate calls in the base class do nothing. The companion's create chooses the implementation.
 * It returns a CameraSdk tied to the LogcatManager event sink unless the processor reports x86. In
 * that case it logs the emulator message and hands back the shared NONE instance, whose calls all
 * keep the base behaviour.
 */
package com.microblink.barcode.internal

import androidx.annotation.Keep
import com.microblink.core.internal.Processor
import com.microblink.logcat.LogcatManager
import java.nio.ByteBuffer

@Keep
open class Camera {

    /**
     * Every argument is ignored here and the result is always INITIALIZE; subclasses such as
     * CameraSdk replace this with their own handle value.
     */
    open fun initializeCamera1Frame(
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
        return INITIALIZE
    }

    open fun terminateCamera1Frame(nativePtr: Long) {}

    open fun camera1FrameQuality(nativePtr: Long): Double = FRAME_QUALITY

    open fun terminateCamera2Frame(nativePtr: Long) {}

    open fun camera2FrameQuality(nativePtr: Long): Double = FRAME_QUALITY

    open fun initializeCamera2Frame(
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
    ): Long = INITIALIZE

    @Keep
    companion object {

        /**
         * This is the handle value the base initialize methods return, so any Camera without
         * overrides yields 0L.
         */
        const val INITIALIZE = 0L
        const val FRAME_QUALITY = 0.0

        @JvmField
        val NONE: Camera = object : Camera() {}

        /**
         * On x86 no CameraSdk is built, so callers receive NONE and its fixed 0L and 0.0 results.
         */
        fun create(processor: Processor): Camera {
            return if (!processor.x86()) {
                CameraSdk(LogcatManager.event())
            } else {
                LogcatManager.event().debug(EmulatorLogMessage.X86_EMULATOR_MESSAGE)
                NONE
            }
        }
    }
}
