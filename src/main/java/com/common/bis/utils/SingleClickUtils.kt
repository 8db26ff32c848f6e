/*
 * Rate-limits clicks through one timestamp shared by every caller in the process.
 */
package com.common.bis.utils

class SingleClickUtils {
    companion object {

        private var lastClickTime: Long = 0
        private const val spaceTime = 375

        /**
         * Returns true when called within 375 ms of the previous call, and that call is recorded
         * even when rejected. After a first call at time t, calls at t+300 and t+700 give true and
         * then false, since 700 - 300 = 400 > 375.
         */
        fun isFastClick(): Boolean {
            val currentTime = System.currentTimeMillis()
            val isAllowClick = currentTime - lastClickTime > spaceTime
            lastClickTime = currentTime
            return !isAllowClick
        }
    }
}
