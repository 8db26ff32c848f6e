/*
 * Keeps a clock anchored to a server-style time given in seconds and moves it forward by the
 * device's elapsed realtime. Because of this, later changes to the wall clock do not affect it.
 * Call `setActiveTime` first; otherwise the first `getNowTime` adds all realtime since boot to the
 * construction time. One shared instance is created lazily.
 */
package com.common.manager

import android.os.SystemClock

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class CalendarManager {
    private val gregorianCalendar = GregorianCalendar()
    private var realtime = 0L

    fun setActiveTime(time: Long) {
        // The input is in seconds, so 1700 becomes 1,700,000 ms.
        gregorianCalendar.time = Date(time * 1000)
        realtime = SystemClock.elapsedRealtime()
    }

    fun getNowTime(): Long {
        val now = SystemClock.elapsedRealtime()
        val timeOff = now - realtime
        // For example, 2,500 ms of realtime since the last call moves the calendar forward by
        // 2,500 ms.
        gregorianCalendar.timeInMillis = gregorianCalendar.timeInMillis + timeOff
        // the elapsed time is now part of the calendar, so count from here next time
        realtime = now
        return gregorianCalendar.time.time
    }

    /**
     * Returns the live calendar object, which `getNowTime` keeps moving.
     */
    val calender: Calendar
        get() {
            return gregorianCalendar
        }

    companion object {
        val instance: CalendarManager by lazy {
            CalendarManager()
        }
    }
}
