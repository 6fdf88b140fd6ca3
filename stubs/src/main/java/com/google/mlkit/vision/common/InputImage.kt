// Stand-in for ML Kit's InputImage (com.google.mlkit.vision.common), whose detector is native
// Android code that cannot run here.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

/**
 * A bitmap and the clockwise rotation, in degrees, that turns it upright.
 */
class InputImage private constructor(
    internal val bitmap: Bitmap,
    internal val rotationDegrees: Int,
) {
    /**
     * Bitmap only; ML Kit also accepts buffers and media images.
     */
    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int) = InputImage(bitmap, rotationDegrees)
    }
}
