package com.business.core.libs.libraries.clui.date

/**
 * timeRange holds inclusive millisecond ranges, read as allowed days under mode 1 and as blocked
 * days under mode 2.
 */
data class DatePickerMonthData(
    val startTime: Long,
    val timeRange: List<LongRange>,
    val timeRangeMode: Int
)
