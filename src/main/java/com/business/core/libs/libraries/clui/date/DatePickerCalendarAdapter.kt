/*
 * Shows a date picker as a scrolling list of month grids, one RecyclerView item per
 * DatePickerMonthData. Binding gets each month's day list from generateDateData, which caches
 * lists by month startTime, and fills the holder's grid with TextViews taken from a shared pool;
 * onViewRecycled gives them back. A tap stores the day in selectedDate, clears selection in the
 * tapped grid and, through clearSelection, in the other attached months, then calls the listener.
 * Cached lists keep the availability computed when first built, and only setData clears the cache.
 */
package com.business.core.libs.libraries.clui.date

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.util.Pools
import androidx.core.view.children
import androidx.core.view.iterator
import androidx.recyclerview.widget.RecyclerView
import com.business.core.libs.clutils.utils.DipUtils
import com.business.core.libs.libraries.clui.grid.CLGridView
import com.velvotec.club.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DatePickerCalendarAdapter(
    private val onDateSelectedListener: CLDatePickerOnDateSelectedListener
) :
    RecyclerView.Adapter<DatePickerCalendarAdapter.MonthViewHolder>() {

    /**
     * Millisecond start of the chosen day; a cell shows as selected only when its startTime equals
     * this exactly.
     */
    var selectedDate: Long = 0
    /**
     * Inclusive bounds for isDateAvailable; they are read only when a month's day list is first
     * built, so changes reach only months not yet cached.
     */
    var startTime: Long = 0
    var endTime: Long = 0

    private val data = mutableListOf<DatePickerMonthData>()
    private val monthDateFormat = SimpleDateFormat("yyyy年MM月", Locale.getDefault())

    /**
     * Shared by every generateDateData call, which overwrites its time, so those calls must not
     * interleave.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Keeps up to 120 released cells; release beyond that drops the view, and acquire returns null
     * when empty.
     */
    private val dateViewPool = Pools.SimplePool<TextView>(120)
    /**
     * Keyed by month startTime, so two months with the same startTime share one list.
     */
    private val dateDataCache = mutableMapOf<Long, List<DatePickerDateData>>()

    /**
     * Non-null only while attached, so clearSelection can map sibling views back to holders.
     */
    private var recyclerView: RecyclerView? = null

    class MonthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val monthTitleTextView: TextView =
            itemView.findViewById(R.id.clui_date_picker_month_title)
        val container: CLGridView =
            itemView.findViewById(R.id.clui_date_picker_month_container)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.tgui_date_picker_calendar_item, parent, false)
        return MonthViewHolder(itemView)
    }

    override fun getItemCount() = data.size

    /**
     * Cells are appended in list order, so a grid child's index equals its day entry's index,
     * which onViewAttachedToWindow relies on.
     */
    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        val monthData = data[position]
        holder.monthTitleTextView.text = monthDateFormat.format(Date(monthData.startTime))
        val dateDataList = generateDateData(monthData)
        for (dateData in dateDataList) {
            val context = holder.itemView.context
            val dateView = generateDateView(context)
            // Placeholders fill the slots before the 1st; INVISIBLE keeps their grid space, unlike
            // GONE.
            if (dateData.isPlaceholder) {
                dateView.visibility = View.INVISIBLE
                dateView.isClickable = false
            } else {
                dateView.visibility = View.VISIBLE
                dateView.text = dateData.dateText
                // The listener captures this holder, so the loop below clears only this grid and
                // clearSelection handles the other months.
                dateView.setOnClickListener { view ->
                    selectedDate = dateData.startTime
                    view.isSelected = true
                    for (itemView in holder.container) {
                        if (itemView.isSelected && itemView != view) {
                            itemView.isSelected = false
                        }
                    }
                    clearSelection(holder, recyclerView)
                    onDateSelectedListener.onDateSelected(dateData.startTime)
                }
                // Unavailable days are disabled and never shown as selected, even when they equal
                // selectedDate.
                if (dateData.isAvailable) {
                    dateView.isEnabled = true
                    dateView.isSelected = dateData.startTime == selectedDate
                } else {
                    dateView.isEnabled = false
                    dateView.isSelected = false
                }
            }
            holder.container.addView(dateView)
        }
    }

    /**
     * Walks the RecyclerView's attached children and deselects every cell in months other than the
     * given holder. It returns early when the adapter is detached or the holder has no parent.
     * Months off screen are not touched; rebinding or onViewAttachedToWindow aligns them with
     * selectedDate.
     */
    private fun clearSelection(holder: MonthViewHolder, recyclerView: RecyclerView?) {
        if (recyclerView == null) return
        if (holder.itemView.parent == null) return
        val container = holder.itemView.parent as ViewGroup
        for (child in container.children) {
            val childHolder = recyclerView.getChildViewHolder(child) as? MonthViewHolder
            if (childHolder == null) continue
            if (childHolder == holder) continue
            val calendarContainer = childHolder.container
            for (dateView in calendarContainer.children) {
                if (dateView.isSelected) {
                    dateView.isSelected = false
                }
            }
        }
    }

    override fun onViewRecycled(holder: MonthViewHolder) {
        super.onViewRecycled(holder)
        // Release date views into the pool for reuse.
        val iterator = holder.container.iterator()
        while (iterator.hasNext()) {
            val child = iterator.next()
            if (child is TextView) {
                dateViewPool.release(child)
                // Removing through the iterator detaches the cell, so it has no parent when
                // another grid acquires it.
                iterator.remove()
            }
        }
    }

    override fun onViewAttachedToWindow(holder: MonthViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Months returning from the view cache are not rebound, so their cells follow selectedDate here.
        val monthData = data.getOrNull(holder.adapterPosition) ?: return
        val dateDataList = generateDateData(monthData)
        holder.container.children.forEachIndexed { index, dateView ->
            val dateData = dateDataList.getOrNull(index) ?: return@forEachIndexed
            // Placeholders and unavailable days keep the state set at bind time.
            if (!dateData.isPlaceholder && dateData.isAvailable) {
                dateView.isSelected = dateData.startTime == selectedDate
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Replaces all months and drops cached day lists, so new bounds or ranges take effect.
     */
    fun setData(data: List<DatePickerMonthData>) {
        this.data.clear()
        this.data.addAll(data)
        dateDataCache.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends without clearing the cache; a month whose startTime is already cached reuses its old
     * day list.
     */
    fun add(data: List<DatePickerMonthData>) {
        val startIndex = this.data.size
        this.data.addAll(data)
        notifyItemRangeInserted(startIndex, data.size)
    }

    fun getItem(position: Int): DatePickerMonthData? {
        return data.getOrNull(position)
    }

    /**
     * Starts with DAY_OF_WEEK minus 1 placeholders, then adds one entry per day until the month
     * changes. For example, a startTime on a Wednesday (DAY_OF_WEEK 4) in a 30-day month gives 3
     * placeholders and 30 days, 33 entries. Each timestamp keeps startTime's time of day, because
     * the calendar advances by whole days.
     */
    private fun generateDateData(model: DatePickerMonthData): List<DatePickerDateData> {
        var list = dateDataCache[model.startTime]
        if (list == null) {
            list = mutableListOf()
            calendar.timeInMillis = model.startTime
            val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1
            for (i in 0 until firstDayOfWeek) {
                list.add(DatePickerDateData.PLACEHOLDER)
            }
            val month = calendar[Calendar.MONTH]
            while (calendar[Calendar.MONTH] == month) {
                list.add(
                    DatePickerDateData(
                        calendar.timeInMillis,
                        calendar[Calendar.DAY_OF_MONTH].toString(),
                        isDateAvailable(calendar.timeInMillis, model),
                        false
                    )
                )
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            dateDataCache[model.startTime] = list
        }
        return list
    }

    /**
     * A day passes at exactly startTime or endTime; both bounds are inclusive.
     */
    private fun isDateAvailable(date: Long, month: DatePickerMonthData): Boolean {
        if (date < startTime) {
            return false
        }
        if (date > endTime) {
            return false
        }
        // MODE_AVAILABLE: the ranges list the only available dates; MODE_UNAVAILABLE: the ranges
        // list blocked dates.
        when (month.timeRangeMode) {
            CLDatePicker.MODE_AVAILABLE -> {
                for (range in month.timeRange) {
                    val start = range.first
                    val end = range.last
                    // Both ends are inclusive; a range whose last is below first matches nothing.
                    if (date in start..end) {
                        return true
                    }
                }
                return false
            }

            CLDatePicker.MODE_UNAVAILABLE -> {
                for (range in month.timeRange) {
                    val start = range.first
                    val end = range.last
                    if (date in start..end) {
                        return false
                    }
                }
            }
        }
        // Under MODE_UNAVAILABLE outside every range, or under any other mode, a date within the
        // bounds stays available.
        return true
    }

    /**
     * New cells get full width, centered text, 10dp vertical padding and the selector background
     * and color list, which follow the enabled and selected states; pooled cells keep that
     * styling.
     */
    private fun generateDateView(context: Context): TextView {
        var view = dateViewPool.acquire()
        if (view == null) {
            view = AppCompatTextView(context)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            view.setBackgroundResource(R.drawable.ui_selector_data_picker_date_background)
            view.gravity = Gravity.CENTER
            view.setPadding(0, DipUtils.dip2px(10f), 0, DipUtils.dip2px(10f))
            view.setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.clui_date_picker_date_text_color
                )
            )
            view.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.cl_text_size_headline)
            )
        }
        return view
    }
}
