package com.business.core.libs.tools.share.utils

import java.net.HttpURLConnection
import java.net.URL

/**
 * Plain blocking HTTP GET used by the WeChat login callback. Returns the body text, or null on any
 * failure or non-2xx status.
 */
object HttpUtils {
    private const val TIMEOUT_MS = 15_000

    @JvmStatic
    fun executeHttpGet(url: String?): String? {
        if (url.isNullOrBlank()) return null
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            if (connection.responseCode !in 200..299) {
                null
            } else {
                connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            }
        } catch (e: Exception) {
            CLShareLog.e(e.toString())
            null
        } finally {
            connection?.disconnect()
        }
    }
}
