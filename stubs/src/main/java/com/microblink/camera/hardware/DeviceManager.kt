// Stand-in for the maker's camera library (com.microblink.camera.hardware), which no registry
// serves: there is no camera device here to set up.
package com.microblink.camera.hardware

import android.content.Context

object DeviceManager {
    @JvmStatic
    fun setup(@Suppress("UNUSED_PARAMETER") context: Context, @Suppress("UNUSED_PARAMETER") vendor: String) {
    }
}
