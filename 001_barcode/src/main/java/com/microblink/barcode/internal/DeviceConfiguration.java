/*
 * Sets up device handling by passing an Android context and a vendor string on to DeviceManager;
 * the private constructor keeps callers to the static methods.
 */
package com.microblink.barcode.internal;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.microblink.camera.hardware.DeviceManager;

@Keep
public final class DeviceConfiguration {

    /**
     * Make this util class non-instantiable externally
     */
    private DeviceConfiguration() {
    }

    /**
     * Overload that fills in the fixed vendor "microblink" and then takes the same path as the
     * two-argument setup.
     */
    public static void setup(@NonNull Context context) {
        setup(context, "microblink");
    }

    public static void setup(@NonNull Context context, @NonNull String vendor) {
        DeviceManager.setup(context, vendor);
    }
}
