/*
 * Animates between two colours given as "#RRGGBB" strings by interpolating each of the six hex
 * digits on its own, not each colour channel. The first evaluate call parses both strings into the
 * two digit arrays and caches them. Later calls reuse those arrays, so one instance serves only
 * one start and end pair. For example, start "#000000", end "#FF0000" and fraction 0.5 give 0 + 15
 * * 0.5 = 7.5, truncated to 7, for each of the first two digits, producing "#770000".
 */
package com.common.bis.widget

import android.animation.TypeEvaluator

class ColorTypeEvaluator : TypeEvaluator<String> {

    /**
     * Index i holds the value of character i + 1 of the start string, which skips the leading '#'.
     */
    private val startints: IntArray = IntArray(6)
    private val endedints: IntArray = IntArray(6)
    private var inited = false


    override fun evaluate(fraction: Float, startValue: String, endValue: String): String {
        val sb = StringBuilder("#")
        // The strings passed after the first call are ignored, because the arrays are filled only
        // once.
        if (!inited) {
            for (i in 0..5) {
                startints[i] = charExchangeToInt(startValue!![i + 1])
                endedints[i] = charExchangeToInt(endValue!![i + 1])
            }
            inited = true
        }
        for (i in startints.indices) {
            sb.append(intExchangeToChar(startints[i] + ((endedints[i] - startints[i]) * fraction).toInt()))
        }
        return sb.toString().trim { it <= ' ' }
    }


    /**
     * 数字转换成对应的字符
     */
    fun intExchangeToChar(num: Int): String {
        // Values 10 to 15 become uppercase letters, and any other value is written in decimal.
        when (num) {
            10 -> return "A"
            11 -> return "B"
            12 -> return "C"
            13 -> return "D"
            14 -> return "E"
            15 -> return "F"
        }
        return "" + num
    }


    /**
     * 字符转换成数值
     */
    fun charExchangeToInt(str: Char): Int {
        if (str == '0') {
            return 0
        }
        if (str == '1') {
            return 1
        }
        if (str == '2') {
            return 2
        }
        if (str == '3') {
            return 3
        }
        if (str == '4') {
            return 4
        }
        if (str == '5') {
            return 5
        }
        if (str == '6') {
            return 6
        }
        if (str == '7') {
            return 7
        }
        if (str == '8') {
            return 8
        }
        if (str == '9') {
            return 9
        }
        if (str == 'a' || str == 'A') {
            return 10
        }
        if (str == 'b' || str == 'B') {
            return 11
        }
        if (str == 'c' || str == 'C') {
            return 12
        }
        if (str == 'd' || str == 'D') {
            return 13
        }
        if (str == 'e' || str == 'E') {
            return 14
        }
        return if (str == 'f' || str == 'F') {
            15
        } else 0

    }


}
