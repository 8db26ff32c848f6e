package com.common.assistant

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Small text helpers.
 */
object KotlinUtils {

    /**
     * Makes every occurrence of marker in text invisible (transparent), so a marker placed at the
     * start works as a first-line indent of its width.
     */
    @JvmStatic
    fun textCustomIndent(text: String, marker: String): SpannableString {
        val spannable = SpannableString(text)
        if (marker.isEmpty()) return spannable
        var index = text.indexOf(marker)
        while (index >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(Color.TRANSPARENT),
                index,
                index + marker.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            index = text.indexOf(marker, index + marker.length)
        }
        return spannable
    }
}
