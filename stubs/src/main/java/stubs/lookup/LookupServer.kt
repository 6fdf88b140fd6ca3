// Stand-in for the product-lookup server that LookupApi calls, which can't be had: a small HTTP
// server on 127.0.0.1 that answers GET <path>?upc=<upc> from products.json beside it.
package stubs.lookup

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Listens on the given port of 127.0.0.1 (0 takes a free one) until closed.
 */
class LookupServer(port: Int) : Closeable {
    private val products: JsonArray = javaClass.getResourceAsStream("products.json")!!.reader().use {
        JsonParser.parseReader(it).asJsonArray
    }

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
        createContext("/") { exchange -> exchange.use { answer(it) } }
        start()
    }

    val url get() = "http://127.0.0.1:${server.address.port}/"

    /**
     * Answers `success` true with the product under `data.client_missed_earning_product`, or
     * `success` false for a UPC that the file doesn't hold.
     */
    private fun answer(exchange: HttpExchange) {
        val upc = exchange.requestURI.rawQuery.orEmpty().split('&')
            .map { it.split('=', limit = 2) }
            .firstOrNull { it.size == 2 && it[0] == "upc" }
            ?.let { URLDecoder.decode(it[1], Charsets.UTF_8) }
        val product = products.map { it.asJsonObject }.firstOrNull { it["upc"].asString == upc }
        val body = JsonObject().apply {
            addProperty("success", product != null)
            product?.let { add("data", JsonObject().apply { add("client_missed_earning_product", it) }) }
        }.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    override fun close() {
        server.stop(0)
    }
}
