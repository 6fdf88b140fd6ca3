package com.microblink.barcode;

import androidx.annotation.NonNull;

import com.google.zxing.DecodeHintType;

import java.util.Map;

/**
 * Factory that creates {@link Decoder} configured with correct {@link DecodeHintType}'s.
 * Library can use this object to create decoder and initialize {@link Decoder#getReader()} with
 * required format types among other DecoderHintTypes that can be beneficial for decoding.
 */
public interface DecoderFactory {

    /**
     * Create {@link Decoder}.
     *
     * @return newly created {@link Decoder}
     */
    @NonNull
    Decoder createDecoder(@NonNull Map<DecodeHintType, ?> internalHints);

}
