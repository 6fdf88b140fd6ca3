/*
 * Starts the stub lookup server on a free port and points a Gson-backed Retrofit LookupApi at it.
 * A known UPC decodes to a complete EarningProduct, and an unknown one to success false.
 */
package com.microblink.barcode.lookup

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.lookup.LookupServer

class LookupTest {
    @Test
    fun looksProductsUpByUpc() = LookupServer(0).use { server ->
        val api = Retrofit.Builder().baseUrl(server.url).addConverterFactory(GsonConverterFactory.create()).build()
            .create(LookupApi::class.java)

        // The path is given per call; the stub server answers every path and matches only the upc
        // query parameter.
        val known = api.lookup("products/lookup", "012345678905").execute().body()!!
        assertTrue(known.success())
        // Comparing the whole toString pins every field mapped from the server's JSON.
        assertEquals(
            "EarningProduct{uid=1, clientId=7, upc='012345678905', name='Sparkling Water 12 Pack', " +
                "url='https://example.com/images/012345678905.png', brand='Clear Springs', " +
                "message='Earn 100 points with this product', rewarded=true, brandParticipates=true}",
            known.data()!!.product().toString(),
        )

        assertFalse(api.lookup("products/lookup", "000000000000").execute().body()!!.success())
    }
}
