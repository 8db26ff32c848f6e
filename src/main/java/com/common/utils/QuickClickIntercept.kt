/*
 * Suppresses repeated clicks by comparing the current time with one shared timestamp of the last
 * accepted click.
 */
package com.common.utils

import kotlin.jvm.JvmStatic

/**
 * 防止快速多次点击
 */
object QuickClickIntercept {
    private var lastClickTime: Long = 0

    /**
     * 快速点击
     */
    @JvmStatic
    fun isFastClick(): Boolean {
            var flag = true
            val currentClickTime = System.currentTimeMillis()
            // Rejected clicks leave lastClickTime unchanged, so taps 300 and then 600 ms after an
            // accepted click give true, then false.
            if (currentClickTime - lastClickTime < MIN_DELAY_TIME) {
                flag = true
            } else {
                lastClickTime = currentClickTime
                flag = false
            }
            return flag
    }

    private const val MIN_DELAY_TIME = 500
}
