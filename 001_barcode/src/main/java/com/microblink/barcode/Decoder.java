package com.microblink.barcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a reader and records the possible result points it reports. The list is a plain ArrayList
 * that is cleared at the start of every decode.
 */
public class Decoder implements ResultPointCallback {

    public List<ResultPoint> possibleResultPoints = new ArrayList<>();
    public Reader reader;

    public Decoder(@NonNull Reader reader) {
        this.reader = reader;
    }

    /**
     * Get the underlying reader that implements the actual logic for decoding
     * images to barcodes.
     *
     * @return Reader reader that implements the actual logic for decoding images to barcodes.
     * @see #decode(BinaryBitmap)
     */
    @NonNull
    public Reader getReader() {
        return reader;
    }

    /**
     * Decode provided {@link LuminanceSource} and find if it contains some barcode.
     *
     * @param source luminance source which should be decoded by {@link #reader}
     * @return {@link Result} if barcode is found in the source or null if none is found
     */
    @Nullable
    public Result decode(@NonNull LuminanceSource source) {
        // Returns null both when no barcode is found and when decoding throws.
        return decode(toBitmap(source));
    }

    /**
     * Convert provided {@link LuminanceSource} to {@link BinaryBitmap} which can be
     * decoded against {@link #reader}.
     *
     * @param source luminance source from which bitmap will be extracted
     * @return {@link BinaryBitmap} bitmap extracted from the luminance source
     */
    @NonNull
    public BinaryBitmap toBitmap(@NonNull LuminanceSource source) {
        // A new binarized bitmap is built on every call; nothing is cached between frames.
        return new BinaryBitmap(new HybridBinarizer(source));
    }

    /**
     * Decode provided {@link BinaryBitmap} and find if it contains some barcode.
     * Same as {@link #decode(LuminanceSource)}, the only difference is the parameter object.
     *
     * @param bitmap bitmap which should be decoded by {@link #reader}
     * @return {@link Result} if barcode is found in {@link BinaryBitmap} or null if none is found
     */
    @Nullable
    public Result decode(@NonNull BinaryBitmap bitmap) {
        // clear possible result points from previous detection
        possibleResultPoints.clear();

        try {
            // decodeWithState keeps the hints set once on the MultiFormatReader. Calling its plain
            // decode(bitmap) would reset them to null.
            if (reader instanceof MultiFormatReader)
            {
                 return ((MultiFormatReader) reader).decodeWithState(bitmap);
            }

            return reader.decode(bitmap);
        } catch (Exception ignored) {
            // decoding failed, no barcode found
            return null;
        } finally {
            // Runs after success and failure alike, so no reader state carries over to the next
            // frame.
            reader.reset();
        }
    }

    @NonNull
    public List<ResultPoint> getPossibleResultPoints() {
        // Returns a copy, so the caller's list is unaffected by the clear() in the next decode.
        return new ArrayList<>(possibleResultPoints);
    }

    @Override
    public void foundPossibleResultPoint(@NonNull ResultPoint resultPoint) {
        possibleResultPoints.add(resultPoint);
    }
}
