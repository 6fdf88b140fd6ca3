/*
 * Forwards each possible result point that ZXing reports to a Decoder, which may be attached after
 * construction. Points that arrive while no decoder is set are dropped.
 */
package com.microblink.barcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public class DecoderResultPointCallback implements ResultPointCallback {

    @Nullable
    public Decoder decoder;

    public DecoderResultPointCallback() {

    }

    public DecoderResultPointCallback(@NonNull Decoder decoder) {
        this.decoder = decoder;
    }

    @Nullable
    public Decoder getDecoder() {
        return decoder;
    }

    public void setDecoder(@NonNull Decoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void foundPossibleResultPoint(@NonNull ResultPoint resultPoint) {
        // The field is read once, so the null check and the call use the same reference even if
        // setDecoder runs in between.
        Decoder decoder = this.decoder;
        if (decoder != null) {
            decoder.foundPossibleResultPoint(resultPoint);
        }
    }
}
