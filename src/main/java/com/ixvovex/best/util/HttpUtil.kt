package com.ixvovex.best.util

import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.nio.charset.Charset

object HttpUtil {

    /**
     * Blocking call. Android forbids network access on the main thread.
     */
    fun sendGet(url: String?, charset: String): String? = request(url, "GET", charset)

    fun sendPost(url: String?, charset: String): String? = request(url, "POST", charset)

    /**
     * The body of the answer, or null when the request fails or the answer is not 2xx. Text that
     * the URL carries unencoded (Chinese queries) is sent percent-encoded in UTF-8.
     */
    private fun request(url: String?, method: String, charset: String): String? {
        return try {
            val connection = URL(URI(url).toASCIIString()).openConnection() as HttpURLConnection
            connection.requestMethod = method
            // Connecting and each read give up after 10 s, and the request then yields null.
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            if (method == "POST") {
                connection.doOutput = true
                // Parameters travel in the URL, so this sends a POST with an empty body.
                connection.outputStream.close()
            }
            // charset decodes the answer; an unknown charset name throws and yields null. use
            // closes the stream.
            connection.inputStream.bufferedReader(Charset.forName(charset)).use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
