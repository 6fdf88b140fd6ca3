/*
 * Wraps the single product found under the JSON key client_missed_earning_product; product()
 * returns null when that key is absent.
 */
package com.microblink.barcode.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class LookupInfo {

    @SerializedName("client_missed_earning_product")
    private EarningProduct product;

    @Nullable
    public EarningProduct product() {
        return product;
    }

    @Override
    public String toString() {
        return "LookupData{" +
                "product=" + product +
                '}';
    }
}
