package com.microblink.barcode;

import androidx.annotation.NonNull;

import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Default factory that creates {@link Decoder}'s based on given parameters.
 * Optionally user can customize which {@link com.google.zxing.BarcodeFormat}'s will decoder be able
 * to decode, and what will {@link Decoder#getReader()} hint the reader about other hints such as
 * interpreting GS1 or setting specific charset.
 */
public class DefaultDecoderFactory implements DecoderFactory {

    /**
     * Any other decoderType, including the default 0, yields a plain Decoder.
     */
    private static final int DECODER_TYPE_INVERTED = 1;
    private static final int DECODER_TYPE_MIXED = 2;

    public Collection<com.google.zxing.BarcodeFormat> possibleFormats;
    public Map<DecodeHintType, ?> hints;
    public String characterSet;
    public int decoderType;


    /**
     * With every field null and type 0, createDecoder returns a plain Decoder using only the
     * caller's hints.
     */
    public DefaultDecoderFactory() {

    }

    public DefaultDecoderFactory(@NonNull Collection<com.google.zxing.BarcodeFormat> possibleFormats) {
        this.possibleFormats = possibleFormats;
    }

    public DefaultDecoderFactory(@NonNull Collection<com.google.zxing.BarcodeFormat> possibleFormats,
                                 @NonNull Map<DecodeHintType, ?> hints,
                                 @NonNull String characterSet, int decoderType) {
        this.possibleFormats = possibleFormats;
        this.hints = hints;
        this.characterSet = characterSet;
        this.decoderType = decoderType;
    }

    /**
     * {@inheritDoc}
     *
     * @return a new instance of {@link Decoder}.
     */
    @NonNull
    @Override
    public Decoder createDecoder(@NonNull Map<DecodeHintType, ?> hints) {
        // combine hints
        EnumMap<DecodeHintType, Object> combinedHints =
                new EnumMap<>(DecodeHintType.class);
        // Caller hints go in first, so this factory's hints win on the same key. possibleFormats
        // and characterSet then override both.
        combinedHints.putAll(hints);
        if (this.hints != null) {
            combinedHints.putAll(this.hints);
        }

        // A null field adds nothing, so a caller entry for that key is kept.
        if (possibleFormats != null) {
            combinedHints.put(DecodeHintType.POSSIBLE_FORMATS, this.possibleFormats);
        }

        if (this.characterSet != null) {
            combinedHints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }

        // initialize reader
        MultiFormatReader reader = new MultiFormatReader();
        // Each decoder gets its own reader. These hints persist because Decoder decodes with
        // decodeWithState.
        reader.setHints(combinedHints);

        // initialize decoder
        switch (decoderType) {
            case DECODER_TYPE_INVERTED:
                return new InvertedDecoder(reader);
            case DECODER_TYPE_MIXED:
                return new MixedDecoder(reader);
            default:
                return new Decoder(reader);
        }
    }
}
