package com.common.bis.utils

import java.util.Calendar

/**
 * Date checks on millisecond timestamps, in the device's time zone.
 */
object DateUtils {

    @JvmStatic
    fun isToday(timeMillis: Long): Boolean {
        if (timeMillis <= 0) return false
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = timeMillis }
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) &&
            now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
    }
}
