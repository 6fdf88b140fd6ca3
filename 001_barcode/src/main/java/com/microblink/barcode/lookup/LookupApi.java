/*
 * Retrofit GET to a URL the caller supplies, with the UPC added as the upc query parameter;
 * returns a Call that has not run yet.
 */
package com.microblink.barcode.lookup;

import androidx.annotation.NonNull;

import com.microblink.barcode.internal.services.LookupResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LookupApi {
    @NonNull
    @GET
    Call<LookupResponse> lookup(
            @NonNull @Url String url,
            @NonNull @Query("upc") String upc
    );
}
