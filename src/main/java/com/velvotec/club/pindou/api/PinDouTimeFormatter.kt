/*
 * Turns ISO-8601 UTC timestamps, with or without milliseconds, into "yyyy-MM-dd HH:mm" text in the
 * device's default time zone. Null or blank input gives an empty string.
 */
package com.velvotec.club.pindou.api

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object PinDouTimeFormatter {

    private val outputFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

    private val inputWithMillis = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    private val inputWithoutMillis = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    fun format(value: String?): String {
        if (value.isNullOrBlank()) return ""
        // The milliseconds pattern is tried first. A value without a fractional part fails it and
        // falls through to the second pattern. A value matching neither is returned exactly as
        // given.
        val date = runCatching { inputWithMillis.parse(value) }.getOrNull()
            ?: runCatching { inputWithoutMillis.parse(value) }.getOrNull()
            ?: return value
        return outputFormatter.format(date)
    }
}
