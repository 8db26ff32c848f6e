/*
 * One day cell of a month grid; PLACEHOLDER fills empty leading slots.
 */
package com.business.core.libs.libraries.clui.date

data class DatePickerDateData(
    val startTime: Long,
    val dateText: String,
    val isAvailable: Boolean,
    val isPlaceholder: Boolean,
) {
    companion object {
        val PLACEHOLDER = DatePickerDateData(-1, "", false, true)
    }
}
