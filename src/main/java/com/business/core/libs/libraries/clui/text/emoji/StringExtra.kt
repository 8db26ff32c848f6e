/*
 * Cuts a substring with bounds counted in code points, so emoji surrogate pairs stay whole; bounds
 * are clamped, with fallbacks when code-point offsets throw.
 */
package com.business.core.libs.libraries.clui.text.emoji

fun String.subStringApplyEmoji(start: Int, end: Int): String {
    val startRange = if (start < 0) 0 else start
    val endRange = if (end < this.length) end else this.length
    return try {
        this.substring(this.offsetByCodePoints(0, startRange), this.offsetByCodePoints(0, endRange))
    } catch (e: Throwable) {
        try {
            EmojiconHandler.subString(this, startRange, endRange)
        } catch (throwable: Throwable) {
            this.substring(startRange, endRange)
        }
    }
}
