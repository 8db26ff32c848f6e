/*
 * Passes each request through unchanged. For a successful response with a JSON content type, it
 * reads the top-level "code" field from a copy of the body. A code in the forced-logout set clears
 * the stored access token and sends the user to the home screen. The response is then returned
 * with its body still readable downstream.
 */
package com.business.api.interceptor

import com.blankj.utilcode.util.LogUtils
import com.common.assistant.activity.util.LogoutUtils
import com.common.prefs.PreferencesFactory
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

/**
 * Network response interceptor.
 *
 * Detects forced logout status codes in JSON responses.
 */
class LogInterceptor : Interceptor {

    companion object {
        private const val TAG = "LogInterceptor"
        /**
         * Bodies larger than this are not inspected, which bounds the memory used to buffer them
         * in full.
         */
        private const val MAX_RESPONSE_BODY_SIZE = 10 * 1024 * 1024L // 10MB
        private val FORCE_LOGOUT_CODES = setOf(10001, 10002)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val response: Response = chain.proceed(request)

        // Only 2xx responses are inspected, so a logout code inside an error reply has no effect.
        if (!response.isSuccessful) {
            return response
        }

        if (isJsonResponse(response)) {
            checkLogoutCode(response)
        }

        return response
    }

    private fun checkLogoutCode(response: Response) {
        response.body?.apply {
            val contentLength = contentLength()
            // OkHttp reports -1 when the length is unknown, as with a chunked body, so such bodies
            // are skipped along with any body over 10 MB.
            if (contentLength > MAX_RESPONSE_BODY_SIZE || contentLength < 0) {
                return
            }

            try {
                val source = source()
                // Buffer the whole response body and inspect a copy, leaving the body readable.
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer.clone()
                // Falls back to UTF-8 when the body has no content type or the type carries no
                // charset parameter.
                val charset = contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                val code = extractCodeFromJson(buffer, charset)
                // The match is the "code" field of the top-level object only, so
                // {"data":{"code":10001}} does not force logout.
                if (code != null && FORCE_LOGOUT_CODES.contains(code)) {
                    parseFullResponseForLogout()
                }
            } catch (e: Exception) {
                LogUtils.d(TAG, "Failed to check logout code: ${e.message}")
            }
        }
    }


    /**
     * Gives null rather than throwing when the copied bytes cannot be read as JSON, and use closes
     * the reader afterwards.
     */
    private fun extractCodeFromJson(buffer: Buffer, charset: Charset): Int? {
        return try {
            JsonReader(InputStreamReader(buffer.inputStream(), charset)).use { reader ->
                extractCodeFromJsonReader(reader)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reads only up to the first top-level "code" key. For {"msg":"x","code":10002} it skips "msg"
     * and returns 10002. A top-level array, or an object without that key, yields null.
     */
    private fun extractCodeFromJsonReader(reader: JsonReader): Int? {
        return try {
            when (reader.peek()) {
                JsonToken.BEGIN_OBJECT -> {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val name = reader.nextName()
                        if (name == "code") {
                            // A value that is not a number makes nextInt throw, and the catch
                            // below turns that into null.
                            return reader.nextInt()
                        } else {
                            reader.skipValue()
                        }
                    }
                    reader.endObject()
                    null
                }

                else -> {
                    reader.skipValue()
                    null
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun parseFullResponseForLogout() {
        // Clear login information and return to home
        PreferencesFactory.getUserPref().clearAcToken()
        LogoutUtils.navigateToHome()
    }

    private fun isJsonResponse(response: Response): Boolean {
        val contentType = response.body?.contentType() ?: return false
        val contentTypeString = contentType.toString().lowercase()
        // Any content type whose text contains "json" matches, for example
        // "application/problem+json; charset=utf-8".
        return contentTypeString.contains("application/json") ||
                contentTypeString.contains("text/json") ||
                contentTypeString.contains("json")
    }
}
