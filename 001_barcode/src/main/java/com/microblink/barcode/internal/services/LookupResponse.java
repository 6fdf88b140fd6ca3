/*
 * Top-level lookup reply that Gson fills. It carries a success flag, a numeric uid, an API token
 * and a LookupInfo payload holding any matched product.
 */
package com.microblink.barcode.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class LookupResponse {

    /**
     * Whether or not Gson runs the field initializer, a reply without this key reads as not
     * successful.
     */
    @SerializedName("success")
    private boolean success = false;

    @SerializedName("uid")
    private int uid;

    @SerializedName("api_token")
    private String token;

    @SerializedName("data")
    private LookupInfo data;

    public boolean success() {
        return this.success;
    }

    public int uid() {
        return this.uid;
    }

    @Nullable
    public String token() {
        return token;
    }

    @Nullable
    public LookupInfo data() {
        return data;
    }

    @Override
    public String toString() {
        return "LookupResponse{" +
                "success=" + success +
                ", uid=" + uid +
                ", token='" + token + '\'' +
                ", data=" + data +
                '}';
    }
}
