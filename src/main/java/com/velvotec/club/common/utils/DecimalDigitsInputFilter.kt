package com.velvotec.club.common.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps a price input to digits with at most one decimal point and [decimalDigits] digits after
 * it. A leading point becomes "0.", and no further digits may follow a leading "0" except the
 * point.
 */
class DecimalDigitsInputFilter(private val decimalDigits: Int = 2) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val inserted = source.subSequence(start, end).toString()
        val result = StringBuilder(dest).replace(dstart, dend, inserted).toString()
        if (result.isEmpty()) return null
        if (result == ".") return if (inserted == ".") "0." else "0"
        if (!result.all { it.isDigit() || it == '.' }) return ""
        val pointIndex = result.indexOf('.')
        if (pointIndex >= 0) {
            if (result.indexOf('.', pointIndex + 1) >= 0) return ""
            if (result.length - pointIndex - 1 > decimalDigits) return ""
        }
        val integerPart = if (pointIndex >= 0) result.substring(0, pointIndex) else result
        if (integerPart.length > 1 && integerPart.startsWith("0")) return ""
        return null
    }
}
