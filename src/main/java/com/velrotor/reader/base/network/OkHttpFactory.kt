package com.velrotor.reader.base.network

import com.velrotor.reader.base.utils.Logging
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/** Holds the OkHttp client that every request of the app goes through. */
class OkHttpFactory private constructor() {

    /**
     * A var, and each request reads it at call time.
     */
    var client = OkHttpClient()

    /** GETs [url]; a failed request or an answer other than 2xx throws IOException. */
    fun fetch(url: String): ByteArray = client.newCall(Request.Builder().url(url).build()).execute().use {
        if (!it.isSuccessful) throw IOException("HTTP ${it.code} for $url")
        // use closes the response even when reading the body throws.
        it.body!!.bytes()
    }

    companion object {
        private val instance = OkHttpFactory()

        @JvmStatic
        fun getInstance() = instance
    }
}

/**
 * GETs [url] and returns the answer's text. With [throwOnError] a failure throws IOException;
 * without, it is logged and null is returned.
 */
fun OkHttpFactory.sendRequest(url: String, throwOnError: Boolean): String? = try {
    // Decoded as UTF-8.
    String(fetch(url))
} catch (e: IOException) {
    if (throwOnError) throw e
    // Reached only without throwOnError.
    Logging.error(this, "Request failed: $url", e)
    null
}
