/*
 * Bottom-sheet dialog for choosing an ID card's validity period, with a begin date, an end date
 * and a long-term switch. The caller sets beginDate, endDate and longTerm before the dialog is
 * first shown, because onCreate reads them once to seed the pickers. Each date is three
 * NumberPickers (year, month, day) that show text labels but store 0-based indexes, which the
 * selected* helpers turn back into calendar numbers. Changing a year or month rebuilds that date's
 * day picker for the new month length. Confirm builds yyyyMMdd strings and hands them to the
 * registered listener.
 */
package com.velvotec.club.account.withdraw

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import com.velvotec.club.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Uses the BottomDialog style; onStart then pins the window to the bottom edge at full width.
 */
class IdCardValidPeriodPickerDialog(context: Context) : Dialog(context, R.style.BottomDialog) {

    private lateinit var cancelView: TextView
    private lateinit var confirmView: TextView
    private lateinit var longTermImageView: ImageView
    private lateinit var longTermTextView: TextView
    private lateinit var endPickerContainer: FrameLayout

    private lateinit var beginYearPicker: NumberPicker
    private lateinit var beginMonthPicker: NumberPicker
    private lateinit var beginDayPicker: NumberPicker
    private lateinit var endYearPicker: NumberPicker
    private lateinit var endMonthPicker: NumberPicker
    private lateinit var endDayPicker: NumberPicker

    private val minYear = 1950
    /**
     * Computed once when the dialog is constructed, so the year range is 1950 to the current year
     * plus 50.
     */
    private val maxYear = Calendar.getInstance().get(Calendar.YEAR) + 50

    /**
     * Both dates are expected as 8-character yyyyMMdd strings; anything else falls back to a
     * default in setupPickers.
     */
    var beginDate: String? = null
    var endDate: String? = null
    var longTerm: Boolean = false

    /**
     * Receives begin, end and the long-term flag; cancelling never calls it.
     */
    private var onConfirmClickListener: ((String, String, Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_id_card_valid_period_picker, null)
        setContentView(rootView)
        initViews(rootView)
        setupPickers()
        setupListeners()
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.attributes = it.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
    }

    fun setOnConfirmClickListener(listener: (String, String, Boolean) -> Unit) {
        onConfirmClickListener = listener
    }

    private fun initViews(view: View) {
        cancelView = view.findViewById(R.id.tv_id_period_cancel)
        confirmView = view.findViewById(R.id.tv_id_period_confirm)
        longTermImageView = view.findViewById(R.id.iv_id_period_long_term)
        longTermTextView = view.findViewById(R.id.tv_id_period_long_term)
        endPickerContainer = view.findViewById(R.id.fl_id_period_end_picker)

        beginYearPicker = view.findViewById(R.id.np_id_period_begin_year)
        beginMonthPicker = view.findViewById(R.id.np_id_period_begin_month)
        beginDayPicker = view.findViewById(R.id.np_id_period_begin_day)
        endYearPicker = view.findViewById(R.id.np_id_period_end_year)
        endMonthPicker = view.findViewById(R.id.np_id_period_end_month)
        endDayPicker = view.findViewById(R.id.np_id_period_end_day)

        listOf(beginYearPicker, beginMonthPicker, beginDayPicker, endYearPicker, endMonthPicker, endDayPicker).forEach {
            hideNumberPickerDivider(it)
        }
    }

    /**
     * With no usable beginDate, both dates start at today. For example, beginDate "20200115" with
     * endDate null gives 2020-01-15 for both sets of pickers.
     */
    private fun setupPickers() {
        val today = Calendar.getInstance()
        val defaultBegin = parseDate(beginDate) ?: DateParts(
            today.get(Calendar.YEAR),
            today.get(Calendar.MONTH) + 1,
            today.get(Calendar.DAY_OF_MONTH)
        )
        // A long-term period ignores the stored end date and starts the end pickers at the begin date
        val defaultEnd = parseDate(endDate)?.takeIf { !longTerm } ?: defaultBegin

        setupDatePickers(beginYearPicker, beginMonthPicker, beginDayPicker, defaultBegin)
        setupDatePickers(endYearPicker, endMonthPicker, endDayPicker, defaultEnd)
        // Must run after the end pickers are built so that a preset longTerm = true dims and
        // disables them from the start.
        updateEndPickerEnabled()
    }

    private fun setupDatePickers(yearPicker: NumberPicker, monthPicker: NumberPicker, dayPicker: NumberPicker, initParts: DateParts) {
        setupYearPicker(yearPicker, initParts.year)
        setupMonthPicker(monthPicker, initParts.month)
        refreshDayPicker(yearPicker, monthPicker, dayPicker, initParts.day)

        // Only year and month can change the month length, so the day picker itself needs no
        // listener. The current day is passed back in and clamped. For example, 31 when switching
        // to February 2023 becomes 28.
        yearPicker.setOnValueChangedListener { _, _, _ ->
            refreshDayPicker(yearPicker, monthPicker, dayPicker, selectedDay(dayPicker))
        }
        monthPicker.setOnValueChangedListener { _, _, _ ->
            refreshDayPicker(yearPicker, monthPicker, dayPicker, selectedDay(dayPicker))
        }
    }

    private fun setupYearPicker(picker: NumberPicker, initYear: Int) {
        val values = (minYear..maxYear).map { "${it}年" }.toTypedArray()
        // The picker index is the offset from minYear. For example, 2024 is stored as 74, and a
        // year outside the range is first clamped to 1950 or maxYear.
        configurePicker(picker, values, initYear.coerceIn(minYear, maxYear) - minYear)
        picker.wrapSelectorWheel = false
    }

    private fun setupMonthPicker(picker: NumberPicker, initMonth: Int) {
        val values = (1..12).map { "${it}月" }.toTypedArray()
        configurePicker(picker, values, initMonth.coerceIn(1, 12) - 1)
        picker.wrapSelectorWheel = false
    }

    private fun refreshDayPicker(yearPicker: NumberPicker, monthPicker: NumberPicker, dayPicker: NumberPicker, preferredDay: Int) {
        val days = daysInMonth(selectedYear(yearPicker), selectedMonth(monthPicker))
        val values = (1..days).map { "${it}日" }.toTypedArray()
        configurePicker(dayPicker, values, preferredDay.coerceIn(1, days) - 1)
        dayPicker.wrapSelectorWheel = false
    }

    private fun configurePicker(picker: NumberPicker, displayedValues: Array<String>, valueIndex: Int) {
        // Clearing displayedValues before changing the range ensures the new min/max is never
        // paired with the previous array, which may have a different length (for example, 28
        // labels replaced by 31).
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = (displayedValues.size - 1).coerceAtLeast(0)
        picker.displayedValues = displayedValues
        // Clamped again so that an out-of-range index never reaches NumberPicker.value.
        picker.value = valueIndex.coerceIn(0, picker.maxValue)
    }

    private fun setupListeners() {
        cancelView.setOnClickListener { dismiss() }
        longTermImageView.setOnClickListener { toggleLongTerm() }
        longTermTextView.setOnClickListener { toggleLongTerm() }
        confirmView.setOnClickListener {
            val begin = selectedDate(beginYearPicker, beginMonthPicker, beginDayPicker)
            // In long-term mode the end date is always the fixed LONG_TERM_END_DATE, and the order
            // check is skipped.
            val end = if (longTerm) LONG_TERM_END_DATE else selectedDate(endYearPicker, endMonthPicker, endDayPicker)
            // Plain string comparison works here because both values are zero-padded yyyyMMdd with
            // four-digit years, so text order matches date order. For example, "20240301" >
            // "20240229".
            if (!longTerm && begin > end) {
                Toast.makeText(context, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            onConfirmClickListener?.invoke(begin, end, longTerm)
            dismiss()
        }
    }

    /**
     * Only flips the flag and the end pickers' look; their selected values are kept, so switching
     * long-term off restores them.
     */
    private fun toggleLongTerm() {
        longTerm = !longTerm
        updateEndPickerEnabled()
    }

    private fun updateEndPickerEnabled() {
        longTermImageView.setImageResource(if (longTerm) R.drawable.choosetpye_check else R.drawable.checkbox_normal2)
        endPickerContainer.alpha = if (longTerm) 0.35f else 1f
        listOf(endYearPicker, endMonthPicker, endDayPicker).forEach { it.isEnabled = !longTerm }
    }

    private fun selectedDate(yearPicker: NumberPicker, monthPicker: NumberPicker, dayPicker: NumberPicker): String {
        val calendar = Calendar.getInstance()
        // Month is converted back to Calendar's 0-based field. Day is always within the month,
        // because refreshDayPicker limits the day picker's range.
        calendar.set(selectedYear(yearPicker), selectedMonth(monthPicker) - 1, selectedDay(dayPicker))
        return SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(calendar.time)
    }

    private fun selectedYear(picker: NumberPicker): Int {
        return minYear + picker.value
    }

    private fun selectedMonth(picker: NumberPicker): Int {
        return picker.value + 1
    }

    private fun selectedDay(picker: NumberPicker): Int {
        return picker.value + 1
    }

    /**
     * Month is 1-based here. The day is set to 1 before getActualMaximum forces a recompute, so
     * today's day cannot roll the month forward. For example, on the 31st, February would
     * otherwise normalize into March and return 31.
     */
    private fun daysInMonth(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * Only length and digits are checked. A month such as 13 or a day such as 40 passes through
     * and is clamped later by the month and day pickers. Non-numeric text makes toInt throw, which
     * runCatching turns into null.
     */
    private fun parseDate(date: String?): DateParts? {
        if (date.isNullOrBlank() || date.length != 8 || date == LONG_TERM_END_DATE) {
            return null
        }
        return runCatching {
            DateParts(
                date.substring(0, 4).toInt(),
                date.substring(4, 6).toInt(),
                date.substring(6, 8).toInt()
            )
        }.getOrNull()
    }

    // Clears the framework's private selection divider; silently skipped where the field is unavailable
    private fun hideNumberPickerDivider(picker: NumberPicker) {
        try {
            val selectionDivider = NumberPicker::class.java.getDeclaredField("mSelectionDivider")
            selectionDivider.isAccessible = true
            selectionDivider.set(picker, null)
        } catch (e: Exception) {
        }
    }

    /**
     * Plain calendar numbers with a 1-based month, unlike Calendar.MONTH.
     */
    private data class DateParts(val year: Int, val month: Int, val day: Int)

    companion object {
        /**
         * Returned as the end date when long-term is chosen. parseDate rejects it, so it never
         * seeds the end pickers.
         */
        const val LONG_TERM_END_DATE = "99991231"
    }
}
