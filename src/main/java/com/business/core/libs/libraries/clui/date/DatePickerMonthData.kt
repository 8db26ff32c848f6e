package com.business.core.libs.libraries.clui.date

/**
 * timeRange holds inclusive millisecond ranges, read as allowed days under
 * CLDatePicker.MODE_AVAILABLE and as blocked days under CLDatePicker.MODE_UNAVAILABLE.
 */
data class DatePickerMonthData(
    val startTime: Long,
    val timeRange: List<LongRange>,
    val timeRangeMode: Int
)
