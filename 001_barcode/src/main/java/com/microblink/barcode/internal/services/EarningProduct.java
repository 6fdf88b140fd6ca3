/*
 * Holds one product record that Gson reads from JSON, with each field bound to its JSON key by
 * SerializedName. Only deserialization sets the fields, and read-only accessors expose them, often
 * under other names.
 */
package com.microblink.barcode.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class EarningProduct {

    /**
     * A key missing from the JSON leaves numeric fields at 0 and booleans false, so an id of 0
     * looks the same as no id.
     */
    @SerializedName("id")
    private long uid;

    @SerializedName("client_id")
    private long clientId;

    /**
     * String fields stay null when their key is absent or JSON null, so every string accessor is
     * Nullable.
     */
    @SerializedName("upc")
    @Nullable
    private String upc;

    @SerializedName("message")
    @Nullable
    private String messageText;

    @SerializedName("product_name")
    @Nullable
    private String productName;

    @SerializedName("image_url")
    @Nullable
    private String imageUrl;

    @SerializedName("brand")
    @Nullable
    private String brandName;

    @SerializedName("rewarded")
    private boolean rewarded;

    @SerializedName("brand_participates")
    private boolean brandParticipates;

    public long uid() {
        return uid;
    }

    public long clientId() {
        return clientId;
    }

    @Nullable
    public String upc() {
        return upc;
    }

    @Nullable
    public String message() {
        return messageText;
    }

    @Nullable
    public String name() {
        return productName;
    }

    @Nullable
    public String url() {
        return imageUrl;
    }

    @Nullable
    public String brand() {
        return brandName;
    }

    public boolean rewarded() {
        return rewarded;
    }

    public boolean participates() {
        return brandParticipates;
    }

    /**
     * Labels fields by accessor names such as name, url and brand rather than by JSON keys, and a
     * null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "EarningProduct{" +
                "uid=" + uid +
                ", clientId=" + clientId +
                ", upc='" + upc + '\'' +
                ", name='" + productName + '\'' +
                ", url='" + imageUrl + '\'' +
                ", brand='" + brandName + '\'' +
                ", message='" + messageText + '\'' +
                ", rewarded=" + rewarded +
                ", brandParticipates=" + brandParticipates +
                '}';
    }
}
