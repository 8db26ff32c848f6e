/*
 * Shows a bottom-anchored birthday picker built from three NumberPickers for year, month and day,
 * whose ranges come from AgeDisplayUtil. In onCreate the views are bound, the pickers are seeded
 * from birthday, and the listeners are attached. A year change rebuilds the month list and then
 * the day list, and a month change rebuilds only the day list. The pickersSetUp flag decides
 * whether a rebuild starts from the initial values or keeps the current selection. Confirm formats
 * the three selections, passes the result to the callback, and dismisses the dialog.
 */
package com.velvotec.club.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.NumberPicker
import com.velvotec.club.R
import com.velvotec.club.common.utils.AgeDisplayUtil
import com.velvotec.club.common.views.CyCustomButton
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import kotlin.ranges.coerceIn

class CyBirthdayPickerDialog(context: Context) : Dialog(context, R.style.BottomDialog) {

    // 最小年份
    private val minYear = 1950
    private val maxYear = AgeDisplayUtil.maxBirthYear()

    private lateinit var yearPicker: NumberPicker     // 年份滚轮
    private lateinit var monthPicker: NumberPicker    // 月份滚轮
    private lateinit var dayPicker: NumberPicker      // 日期滚轮
    private lateinit var confirmBtn: CyCustomButton   // 确定按钮
    private lateinit var closeBtn: ImageView          // 关闭按钮
    /**
     * While this is false, refreshes use the values passed in; once it is true, they keep the
     * user's current selection whenever it still fits.
     */
    private var pickersSetUp = false                  // 滚轮已设置初始值

    // 确定按钮点击回调（返回选择的生日字符串）
    private var onConfirmClickListener: ((String) -> Unit)? = null
    /**
     * This is read only by setupPickers during onCreate, so it must be set before the dialog is
     * first shown; later changes do not move the pickers.
     */
    var birthday: String? = null  // 外部传入的初始生日

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature must be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_birthday_picker, null)
        setContentView(contentView)

        initViews(contentView)
        setupPickers()  // 初始化滚轮选择器
        setupListeners()
    }

    override fun onStart() {
        super.onStart()
        // Anchoring the window to the bottom at full width is done here in onStart, each time the
        // dialog starts.
        val window: Window? = this.window
        window?.let {
            it.setGravity(Gravity.BOTTOM)  // 底部显示
            val lp: WindowManager.LayoutParams = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = lp
        }
    }

    fun setOnConfirmClickListener(listener: (String) -> Unit) {
        onConfirmClickListener = listener
    }

    private fun initViews(contentView: View) {
        closeBtn = contentView.findViewById(R.id.iv_dialog_birthday_close)
        yearPicker = contentView.findViewById(R.id.np_dialog_birthday_year)
        monthPicker = contentView.findViewById(R.id.np_dialog_birthday_month)
        dayPicker = contentView.findViewById(R.id.np_dialog_birthday_day)
        confirmBtn = contentView.findViewById(R.id.cycb_dialog_birthday_confirm)

        // 关键：移除 NumberPicker 的默认分割线
        listOf(yearPicker, monthPicker, dayPicker).forEach {
            hideNumberPickerDivider(it)
        }
    }

    /**
     * 反射方式隐藏 NumberPicker 的默认分割线
     */
    private fun hideNumberPickerDivider(picker: NumberPicker) {
        try {
            // The divider is a private field reached by reflection; if that fails, the exception
            // is swallowed and the default divider stays.
            val field = NumberPicker::class.java.getDeclaredField("mSelectionDivider")
            field.isAccessible = true
            field.set(picker, null)
        } catch (e: Exception) {
            // 忽略反射异常，避免崩溃
        }
    }

    /**
     * 初始化滚轮选择器（设置数据范围、初始值）
     */
    private fun setupPickers() {
        // A birthday that parses is clamped into the selectable range; a null or unparseable one
        // falls back to 1 January 1997.
        val initial = AgeDisplayUtil.parseBirthday(birthday)
            ?.let(AgeDisplayUtil::coerceBirthdayToSelectableRange)
            ?: AgeDisplayUtil.BirthdayParts(1997, 1, 1)

        setupYearPicker(initial.year)
        setupMonthPicker(initial.year, initial.month)
        setupDayPicker(initial.year, initial.month, initial.day)
        // This is set only after all three pickers hold their initial values, so that later
        // refreshes preserve the wheel positions.
        pickersSetUp = true

        // 年份变化时，刷新月份和日期（比如2月的天数会变化）
        yearPicker.setOnValueChangedListener { _, _, _ ->
            val year = selectedYear()
            // If December was chosen and the new year allows only 6 months, 12 is clamped to 6,
            // and the month picker lands on index 5.
            refreshMonthPicker(year, selectedMonth().coerceAtMost(AgeDisplayUtil.maxSelectableMonth(year)))
            // selectedMonth() now reads the rebuilt month picker, so the day range matches the
            // month that is actually shown.
            refreshDayPicker(year, selectedMonth(), selectedDay())
        }

        // 月份变化时，刷新日期
        monthPicker.setOnValueChangedListener { _, _, _ ->
            refreshDayPicker(selectedYear(), selectedMonth(), selectedDay())
        }
    }

    private fun setupYearPicker(initYear: Int) {
        val years = (minYear..maxYear).map { "${it}年" }.toTypedArray()
        // The year becomes a zero-based index, so 1997 maps to 47 when minYear is 1950.
        val initPosition = (initYear.coerceIn(minYear, maxYear) - minYear).coerceIn(0, years.lastIndex)
        yearPicker.configurePicker(values = years, selectedIndex = initPosition)
        yearPicker.wrapSelectorWheel = false
    }

    private fun setupMonthPicker(year: Int, initMonth: Int) {
        refreshMonthPicker(year, initMonth)
    }

    private fun setupDayPicker(year: Int, month: Int, initDay: Int) {
        refreshDayPicker(year, month, initDay)
    }

    private fun refreshMonthPicker(year: Int, initMonth: Int) {
        val maxMonth = AgeDisplayUtil.maxSelectableMonth(year)
        val months = (1..maxMonth).map { "${it}月" }.toTypedArray()
        // This reads the old month picker value, before the picker is reconfigured just below.
        val initPosition = (if (pickersSetUp && selectedMonth() in 1..maxMonth) {
            selectedMonth()
        } else {
            initMonth
        }).coerceIn(1, maxMonth) - 1
        monthPicker.configurePicker(values = months, selectedIndex = initPosition)
        monthPicker.wrapSelectorWheel = false
    }

    private fun refreshDayPicker(year: Int, month: Int, initDay: Int) {
        val maxDay = AgeDisplayUtil.maxSelectableDay(year, month)
        val days = (1..maxDay).map { "${it}日" }.toTypedArray()
        // The current day is kept and clamped, so if maxDay is 28, a chosen 31 becomes 28 at index
        // 27.
        val initPosition = (if (pickersSetUp) {
            selectedDay()
        } else {
            initDay
        }).coerceIn(1, maxDay) - 1
        dayPicker.configurePicker(values = days, selectedIndex = initPosition)
        dayPicker.wrapSelectorWheel = false
    }

    private fun NumberPicker.configurePicker(
        values: Array<String>,
        selectedIndex: Int
    ) {
        // displayedValues is cleared before maxValue changes, so a shorter old array never has to
        // cover a larger new range.
        displayedValues = null
        minValue = 0
        maxValue = (values.size - 1).coerceAtLeast(0)
        displayedValues = values
        // The index is clamped so that an out-of-range position cannot be assigned.
        value = selectedIndex.coerceIn(0, maxValue)
    }

    /**
     * Picker values are zero-based indices, and these helpers turn them back into calendar
     * numbers.
     */
    private fun selectedYear(): Int = minYear + yearPicker.value

    private fun selectedMonth(): Int = monthPicker.value + 1

    private fun selectedDay(): Int = dayPicker.value + 1

    private fun setupListeners() {
        // 关闭按钮：取消对话框
        closeBtn.setOnClickListener {
            dismiss()
        }

        // 确定按钮：获取选择的日期，回调并关闭对话框
        confirmBtn.setOnClickListener {
            val selectedBirthday = AgeDisplayUtil.formatBirthday(
                selectedYear(),
                selectedMonth(),
                selectedDay()
            )

            // The callback is optional, and the dialog dismisses whether or not a listener was
            // set.
            onConfirmClickListener?.invoke(selectedBirthday)
            dismiss()
        }
    }
}
