/*
 * A value holder: description() returns the string given to the constructor, which SdkTest shows
 * FeatureNotSupportedException using as its message.
 */
package com.microblink.barcode;

import androidx.annotation.NonNull;

/**
 * Why a feature is not supported, told by its description.
 */
public class NotSupportedReason {

    public String description;

    public NotSupportedReason(@NonNull String description) {
        this.description = description;
    }

    @NonNull
    public String description() {
        return description;
    }
}
