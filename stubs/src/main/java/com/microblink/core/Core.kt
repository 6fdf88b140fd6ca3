// Stand-in for the maker's core library (com.microblink.core), which no registry serves: only the
// members that the barcode SDK calls.
package com.microblink.core

import android.content.Context
import android.content.SharedPreferences

/**
 * A token that the licence server handed out, with its id.
 */
data class AccessToken(val id: String?, val token: String)

/**
 * Keeps the access token in SharedPreferences; loadAccessToken reads it back into memory.
 */
class AccessTokenManager private constructor(private val preferences: SharedPreferences) {
    @Volatile
    private var accessToken: AccessToken? = null

    fun loadAccessToken() {
        accessToken = preferences.getString(TOKEN, null)?.let { AccessToken(preferences.getString(ID, null), it) }
    }

    fun hasAccessToken() = accessToken != null

    fun currentAccessToken(accessToken: AccessToken) {
        this.accessToken = accessToken
        preferences.edit().putString(ID, accessToken.id).putString(TOKEN, accessToken.token).apply()
    }

    companion object {
        private const val ID = "id"
        private const val TOKEN = "token"
        private var instance: AccessTokenManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context) = instance ?: AccessTokenManager(
            context.getSharedPreferences("com.microblink.core.AccessToken", Context.MODE_PRIVATE),
        ).also { instance = it }
    }
}

/**
 * Holds the application context for the SDKs built on the core.
 */
object BlinkReceiptCoreSdk {
    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun applicationContext(): Context? = context

    @JvmStatic
    fun packageName(context: Context): String = context.packageName
}

interface InitializeCallback {
    fun onComplete()

    fun onException(throwable: Throwable)
}

/**
 * What a licence request tells the server about the key, the app and the device.
 */
class License private constructor(val fields: Map<String, Any?>) {
    class Builder {
        private val fields = mutableMapOf<String, Any?>()

        private fun put(name: String, value: Any?) = apply { fields[name] = value }

        fun token(token: String?) = put("token", token)
        fun name(name: String?) = put("name", name)
        fun type(type: String?) = put("type", type)
        fun location(location: String?) = put("location", location)
        fun os(os: String?) = put("os", os)
        fun sdkVersion(sdkVersion: String?) = put("sdkVersion", sdkVersion)
        fun deviceModel(deviceModel: String?) = put("deviceModel", deviceModel)
        fun deviceName(deviceName: String?) = put("deviceName", deviceName)
        fun manufacturer(manufacturer: String?) = put("manufacturer", manufacturer)
        fun androidRelease(androidRelease: String?) = put("androidRelease", androidRelease)
        fun apiLevel(apiLevel: Int) = put("apiLevel", apiLevel)
        fun build() = License(fields.toMap())
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
