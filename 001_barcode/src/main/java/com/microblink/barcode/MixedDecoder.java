/*
 * Each toBitmap call reads one flag and then flips it, whether or not a code is found, so the
 * alternation follows this instance's call order.
 */
package com.microblink.barcode;

import androidx.annotation.NonNull;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.Reader;

/**
 * Alternates from one call to the next: the first source is binarized as it is, the second
 * inverted, and so on, so both dark and light codes are found over consecutive frames.
 */
public class MixedDecoder extends Decoder {

    /**
     * Starts false, so calls one, two and three read the source plain, inverted, plain.
     */
    public boolean invertNext = false;

    public MixedDecoder(@NonNull Reader reader) {
        super(reader);
    }

    @NonNull
    @Override
    public BinaryBitmap toBitmap(@NonNull LuminanceSource source) {
        LuminanceSource next = invertNext ? source.invert() : source;
        invertNext = !invertNext;
        return super.toBitmap(next);
    }
}
