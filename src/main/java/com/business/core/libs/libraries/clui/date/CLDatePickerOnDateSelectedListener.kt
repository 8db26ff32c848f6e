/*
 * Callback that receives the selected date from the date picker.
 */
package com.business.core.libs.libraries.clui.date

interface CLDatePickerOnDateSelectedListener {

    fun onDateSelected(selectedDate: Long)
}
