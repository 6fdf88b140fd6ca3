/*
 * Changes only Decoder's bitmap step. The reader passes through unchanged, and the base toBitmap
 * gets the inverted source, so a light code on dark reads like ZXing's usual dark-on-light.
 */
package com.microblink.barcode;

import androidx.annotation.NonNull;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.Reader;

/**
 * Decodes light codes on a dark background by inverting every source before it is binarized.
 */
public class InvertedDecoder extends Decoder {

    public InvertedDecoder(@NonNull Reader reader) {
        super(reader);
    }

    @NonNull
    @Override
    public BinaryBitmap toBitmap(@NonNull LuminanceSource source) {
        return super.toBitmap(source.invert());
    }
}
