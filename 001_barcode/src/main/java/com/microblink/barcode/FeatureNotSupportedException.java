package com.microblink.barcode;

import androidx.annotation.NonNull;

/**
 * Exception that will be thrown if feature is not supported.
 */
public class FeatureNotSupportedException extends Exception {

    public NotSupportedReason reason;

    public FeatureNotSupportedException(@NonNull NotSupportedReason reason) {
        // The message comes from reason.description(). The reason is also kept, so callers can
        // branch on it without parsing the message.
        super(reason.description());
        this.reason = reason;
    }

    public FeatureNotSupportedException(@NonNull NotSupportedReason reason, @NonNull Throwable cause) {
        super(reason.description(), cause);
        this.reason = reason;
    }

    /**
     * @return a reason for which {@link FeatureNotSupportedException} has been thrown.
     */
    @NonNull
    public NotSupportedReason reason() {
        return reason;
    }
}
