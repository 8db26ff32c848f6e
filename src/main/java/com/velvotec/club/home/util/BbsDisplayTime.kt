package com.velvotec.club.home.util

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Times of BBS threads and replies. The server sends text times (ISO-8601 or
 * "yyyy-MM-dd HH:mm:ss"); they are shown in brackets as "[yyyy-MM-dd HH:mm:ss]" in local time.
 */
object BbsDisplayTime {

    private val PATTERNS = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd HH:mm"
    )

    /**
     * Epoch millis of the raw time, or null when it is blank or in no known format. A plain
     * number is taken as epoch seconds (10 digits) or millis.
     */
    fun parseMillis(raw: String?): Long? {
        val value = raw?.trim().orEmpty()
        if (value.isEmpty()) return null
        value.toLongOrNull()?.let { number ->
            return if (value.length <= 10) number * 1000 else number
        }
        for (pattern in PATTERNS) {
            val format = SimpleDateFormat(pattern, Locale.US)
            format.isLenient = false
            if (pattern.endsWith("'Z'")) format.timeZone = TimeZone.getTimeZone("UTC")
            val position = ParsePosition(0)
            val date = format.parse(value, position)
            if (date != null && position.index == value.length) return date.time
        }
        return null
    }

    /**
     * "[yyyy-MM-dd HH:mm:ss]" for a parsable time, the raw text in brackets otherwise, and "" for
     * a blank value.
     */
    fun formatBracket(raw: String?): String {
        val value = raw?.trim().orEmpty()
        if (value.isEmpty()) return ""
        val millis = parseMillis(value) ?: return "[$value]"
        val text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(millis))
        return "[$text]"
    }
}
