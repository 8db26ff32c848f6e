/*
 * Shows a vertically scrolling list of month calendars in a RecyclerView and lets the user pick
 * one day, with every stored time normalized to local midnight. startTime and endTime bound the
 * months that invalidateData builds, and setDateRange with a mode marks which dates may be chosen.
 * These setters and setSelectedDate only store values, and refreshData pushes the months, the
 * bounds and the resolved selection to DatePickerCalendarAdapter. Taps come back from the adapter,
 * update selectedDate and are passed on to onDateSelectedListener. A custom LinearLayoutManager
 * sizes the list from the first month, and a DatePickerSnapHelper is attached to the list.
 */
package com.business.core.libs.libraries.clui.date

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.business.core.libs.clutils.utils.DipUtils
import com.business.core.libs.libraries.clui.grid.CLGridView
import com.velvotec.club.R

import java.util.Calendar

/**
 * 月历
 */
class CLDatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val MODE_AVAILABLE = 1
        const val MODE_UNAVAILABLE = 2
    }

    /**
     * 日期选择回调
     */
    var onDateSelectedListener: CLDatePickerOnDateSelectedListener? = null

    /**
     * This one mutable calendar is shared by standardizingDate, invalidateData, findAvailableDate
     * and the scroll listener, and each use overwrites its time. It must be declared before
     * startTime because that property's initializer already calls standardizingDate.
     */
    private val calendar = Calendar.getInstance()

    /**
     * 起始日期
     */
    var startTime: Long = standardizingDate(System.currentTimeMillis())
        set(value) {
            field = standardizingDate(value)
        }

    /**
     * 结束日期
     */
    var endTime: Long = Long.MAX_VALUE
        set(value) {
            // Long.MAX_VALUE is kept without normalizing because it marks an open-ended picker,
            // which grows by twelve months on scroll.
            field = if (value == Long.MAX_VALUE) value else standardizingDate(value)
        }

    private val dateRange = mutableListOf<LongRange>()
    private var mode = MODE_UNAVAILABLE
    /**
     * -1 means nothing is selected, and invalidateData then tries today instead.
     */
    private var selectedDate = -1L

    private val dateContainer: RecyclerView
    /**
     * The adapter reports taps here, and the picker records the date before forwarding it to the
     * public listener.
     */
    private val adapter = DatePickerCalendarAdapter(object : CLDatePickerOnDateSelectedListener {
        override fun onDateSelected(selectedDate: Long) {
            this@CLDatePicker.selectedDate = selectedDate
            onDateSelectedListener?.onDateSelected(this@CLDatePicker.selectedDate)
        }
    })

    private val layoutManager = object : LinearLayoutManager(context) {
        override fun onMeasure(
            recycler: RecyclerView.Recycler,
            state: RecyclerView.State,
            widthSpec: Int,
            heightSpec: Int
        ) {
            // Height comes from the first month item only. With more than one month, a grid of
            // more than 35 cells gets 20dp plus the title height added, while a grid of 35 or
            // fewer cells also gets one cell's height, so five-row months take the same space as
            // six-row ones.
            if (state.itemCount > 0) {
                val child = recycler.getViewForPosition(0)
                val hPadding = paddingLeft + paddingRight
                val vPadding = paddingTop + paddingBottom
                measureChildWithMargins(child, hPadding, vPadding)
                val desiredWidth = child.measuredWidth + hPadding
                val desiredHeight: Int = (if (state.itemCount > 1) {
                    val dateContainer =
                        child.findViewById<CLGridView>(R.id.clui_date_picker_month_container)
                    val monthTitle = child.findViewById<View>(R.id.clui_date_picker_month_title)
                    if (dateContainer != null && monthTitle != null) {
                        if (dateContainer.childCount > 35) {
                            child.measuredHeight + DipUtils.dip2px(20F) + monthTitle.measuredHeight
                        } else {
                            child.measuredHeight + DipUtils.dip2px(20F) + dateContainer.getChildAt(
                                0
                            ).measuredHeight + monthTitle.measuredHeight
                        }
                    } else {
                        child.measuredHeight
                    }
                } else {
                    child.measuredHeight
                }) + vPadding
                setMeasuredDimension(
                    chooseSize(
                        widthSpec,
                        desiredWidth,
                        minimumWidth
                    ),
                    chooseSize(
                        heightSpec,
                        desiredHeight,
                        minimumHeight
                    )
                )
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec)
            }
        }

        // Returning false makes RecyclerView call the onMeasure above instead of its automatic
        // measuring.
        override fun isAutoMeasureEnabled(): Boolean {
            return false
        }
    }

    init {
        View.inflate(context, R.layout.tgui_date_picker_view, this)
        dateContainer = findViewById(R.id.clui_date_picker_date_container)
        orientation = VERTICAL
        dateContainer.layoutManager = layoutManager
        dateContainer.adapter = adapter
        dateContainer.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only an open-ended picker grows: once the last month is visible, twelve more
                // months after it are appended.
                if (endTime == Long.MAX_VALUE && layoutManager.findLastVisibleItemPosition() == adapter.itemCount - 1) {
                    val lastItem = adapter.getItem(adapter.itemCount - 1)
                    if (lastItem != null) {
                        calendar.timeInMillis = lastItem.startTime
                        val list = mutableListOf<DatePickerMonthData>()
                        for (i in 0 until 12) {
                            calendar.add(Calendar.MONTH, 1)
                            list.add(DatePickerMonthData(calendar.timeInMillis, dateRange, mode))
                        }
                        adapter.add(list)
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
        })
        val snapHelper = DatePickerSnapHelper()
        snapHelper.attachToRecyclerView(dateContainer)
        // In the layout editor the months are built at once; otherwise they are built only when
        // refreshData is called.
        if (isInEditMode) {
            invalidateData()
        }
    }

    fun refreshData() {
        invalidateData()
    }

    /**
     * 设置可选日期
     *
     * @param range 可选日期范围
     * @param mode 可选日期模式，[MODE_AVAILABLE] 为仅可选择传入的日期范围内的日期，[MODE_UNAVAILABLE] 为仅可选择传入的日期范围外的日期
     */
    fun setDateRange(
        range: List<LongRange>,
        mode: Int
    ) {
        // Ranges are stored normalized to midnight but are not applied to the months until
        // refreshData rebuilds them.
        this.dateRange.clear()
        range.forEach {
            this.dateRange.add(
                LongRange(
                    standardizingDate(it.first), standardizingDate(it.last)
                )
            )
        }
        this.mode = mode
    }

    /**
     * 设置已选择的日期
     */
    fun setSelectedDate(selectedDate: Long) {
        // The value is only stored, and the adapter sees it at the next refreshData. The result is
        // normalized again unless it is the -1 marker for no selection.
        this.selectedDate = findAvailableDate(standardizingDate(selectedDate))
        if (this.selectedDate != -1L) {
            this.selectedDate = standardizingDate(this.selectedDate)
        }
    }

    /**
     * 获取已选择的日期
     */
    fun getSelectedDate() = selectedDate

    private fun findAvailableDate(date: Long): Long {
        // Without ranges, a date outside startTime..endTime snaps to startTime, so a date before
        // startTime selects startTime itself.
        if (dateRange.isEmpty()) { // 未设置日期范围
            return if (date > endTime || startTime > date) startTime else date
        }
        when (mode) {
            MODE_AVAILABLE -> {
                // In MODE_AVAILABLE a date inside any range is returned as is. Otherwise the start
                // of the first range is used if it lies within startTime..endTime, and -1 is
                // returned if it does not.
                val find = dateRange.find { date <= it.last && it.first <= date }
                return if (find != null) {
                    date
                } else {
                    dateRange.getOrNull(0)?.first?.let {
                        if (it > endTime || startTime > it) {
                            return -1L
                        }
                        it
                    } ?: -1L
                }
            }
            MODE_UNAVAILABLE -> {
                val find =
                    dateRange.find { it.first <= date && it.last >= date }
                if (find != null) {
                    // A blocked date moves to the day after the end of the first range. The -1
                    // fallback is the sentinel.
                    val nextDate = dateRange.getOrNull(0)?.last?.let {
                        calendar.timeInMillis = it
                        calendar.add(Calendar.DAY_OF_MONTH, 1)
                        calendar.timeInMillis
                    } ?: -1L
                    if (nextDate > endTime || startTime > nextDate) {
                        return -1L
                    }
                    return nextDate
                }
            }
        }
        // This is reached for MODE_UNAVAILABLE dates outside every blocked range and for any other
        // mode value; the date is kept only inside startTime..endTime.
        return if (date > endTime || startTime > date) -1L else date
    }

    private fun standardizingDate(date: Long): Long {
        calendar.timeInMillis = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    private fun invalidateData() {
        // The list starts on the first day of startTime's month. A startTime of March 15 and an
        // endTime of June 10 give March, April, May and June, because June 1 is still before
        // endTime. An open end gives the start month plus twelve more.
        calendar.timeInMillis = startTime
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val list = mutableListOf<DatePickerMonthData>()
        list.add(DatePickerMonthData(calendar.timeInMillis, dateRange, mode))
        if (endTime < Long.MAX_VALUE) {
            calendar.add(Calendar.MONTH, 1)
            while (calendar.timeInMillis <= endTime) {
                list.add(DatePickerMonthData(calendar.timeInMillis, dateRange, mode))
                calendar.add(Calendar.MONTH, 1)
            }
        } else {
            for (i in 0 until 12) {
                calendar.add(Calendar.MONTH, 1)
                list.add(DatePickerMonthData(calendar.timeInMillis, dateRange, mode))
            }
        }
        // The bounds reach the adapter before the selection is resolved and the list is set, and
        // the listener is then told the result, which may be -1.
        adapter.startTime = startTime
        adapter.endTime = endTime
        setSelectedDate(if (selectedDate == -1L) System.currentTimeMillis() else selectedDate)
        adapter.selectedDate = selectedDate
        adapter.setData(list)
        onDateSelectedListener?.onDateSelected(selectedDate)
    }
}
