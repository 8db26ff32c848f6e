/*
 * Shows a bottom-anchored, full-width dialog with a date picker and a confirm button, and reports
 * the confirmed date to a listener. A Builder checks the settings, and newInstance stores them in
 * the fragment's arguments Bundle. onViewCreated binds the views and hooks the picker callback;
 * onActivityCreated then copies the arguments into the picker. Each picker selection updates
 * selectedDate and the confirm label. A confirm click passes that value to the listener and
 * dismisses the dialog.
 */
package com.business.core.libs.libraries.clui.date

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.business.core.libs.clutils.utils.L
import com.velvotec.club.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.ranges.LongRange

class CLDatePickerDialog : DialogFragment() {
    /**
     * Formats selectedDate (epoch millis) as year-month-day for the confirm label, using the
     * default locale and time zone.
     */
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    private lateinit var titleTextView: TextView
    private lateinit var datePicker: CLDatePicker
    private lateinit var confirmTextView: TextView

    /**
     * -1 means nothing chosen; only the picker callback sets this field.
     */
    private var selectedDate: Long = -1

    /**
     * Set only by Builder.build; it is held on the instance and not stored in the arguments.
     */
    private var listener: OnDateSelectedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.clui_dialogTipsTheme)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.tgui_dialog_date_picker, container, false)
    }

    /**
     * Assigns the lateinit views that onActivityCreated later reads, so this must run first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        titleTextView = view.findViewById(R.id.clui_dialog_date_picker_title)
        datePicker = view.findViewById(R.id.clui_dialog_date_picker)
        confirmTextView = view.findViewById(R.id.clui_dialog_date_picker_confirm)

        datePicker.onDateSelectedListener = object : CLDatePickerOnDateSelectedListener {
            override fun onDateSelected(selectedDate: Long) {
                this@CLDatePickerDialog.selectedDate = selectedDate
                refreshConfirmText()
            }
        }
        // Passes whatever selectedDate holds at click time, then dismisses without a state-loss
        // check.
        confirmTextView.setOnClickListener {
            listener?.onDateSelected(selectedDate)
            dismissAllowingStateLoss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When the title is missing or null, the built-in placeholder text is shown.
        titleTextView.text = arguments?.getString(KEY_TITLE, "请选择日期")
        datePicker.apply {
            // -1 marks "not set", and only values above it reach the picker, so 0 is applied.
            val startTime = arguments?.getLong(KEY_START_TIME, -1L) ?: -1L
            if (startTime > -1L) {
                this.startTime = startTime
            }
            val endTime = arguments?.getLong(KEY_END_TIME, -1L) ?: -1L
            if (endTime > -1L) {
                this.endTime = endTime
            }
            val timeRangeList = arguments?.getParcelableArrayList<TimeRange>(KEY_TIME_RANGE)
            // A null or empty list leaves the picker's ranges untouched, and isInclude is then
            // ignored.
            if (!timeRangeList.isNullOrEmpty()) {
                val isInclude = arguments?.getBoolean(KEY_IS_INCLUDE, false) ?: false
                // Each parcelled pair becomes an inclusive LongRange again; isInclude false
                // selects MODE_UNAVAILABLE and true selects MODE_AVAILABLE.
                setDateRange(timeRangeList.map { it.start..it.end }, if (isInclude.not()) {
                    CLDatePicker.MODE_UNAVAILABLE
                } else {
                    CLDatePicker.MODE_AVAILABLE
                })
            }
            val selectedDate = arguments?.getLong(KEY_SELECTED_DATE, -1L) ?: -1L
            if (selectedDate > -1L) {
                setSelectedDate(selectedDate)
            }
            // Called last, after the bounds, ranges and selection are all set.
            refreshData()
        }
    }

    override fun onStart() {
        super.onStart()
        val metric = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metric)
        // Moves the dialog window to the bottom edge and stretches it to the full width.
        requireDialog().window?.apply {
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
    }

    /**
     * In a single transaction, removes any fragment tagged with this class's canonical name, then
     * shows this dialog if already added or adds it under that tag.
     */
    fun show(fragmentManager: FragmentManager) {
        fragmentManager.beginTransaction().apply {
            fragmentManager.findFragmentByTag(this@CLDatePickerDialog.javaClass.canonicalName)?.let {
                remove(it)
            }
            if (isAdded) {
                show(this@CLDatePickerDialog)
            } else {
                add(this@CLDatePickerDialog, this@CLDatePickerDialog.javaClass.canonicalName)
            }
            commitAllowingStateLoss()
        }
    }

    /**
     * With selectedDate at -1 the button is disabled and shows the placeholder; otherwise it is
     * enabled and shows the formatted date.
     */
    private fun refreshConfirmText() {
        if (selectedDate == -1L) {
            confirmTextView.isEnabled = false
            confirmTextView.text = "请选择日期"
        } else {
            confirmTextView.isEnabled = true
            confirmTextView.text = "确定(${dateFormatter.format(Date(selectedDate))})"
        }
    }

    interface OnDateSelectedListener {
        fun onDateSelected(selectedDate: Long)
    }

    /**
     * Parcelable pair of epoch-millis bounds, used to pass range lists through the arguments
     * Bundle.
     */
    data class TimeRange(val start: Long, val end: Long) : Parcelable {
        /**
         * Takes first and last, so 10..20 becomes start 10, end 20, with both ends inclusive.
         */
        constructor(range: LongRange) : this(range.first, range.last)
        constructor(source: Parcel) : this(
                source.readLong(),
                source.readLong()
        )

        /**
         * Writes start then end, the same order the Parcel constructor reads them back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeLong(start)
            writeLong(end)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TimeRange> = object : Parcelable.Creator<TimeRange> {
                override fun createFromParcel(source: Parcel): TimeRange = TimeRange(source)
                override fun newArray(size: Int): Array<TimeRange?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_START_TIME = "startTime"
        private const val KEY_END_TIME = "endTime"
        private const val KEY_TIME_RANGE = "timeRange"
        private const val KEY_IS_INCLUDE = "isInclude"
        private const val KEY_SELECTED_DATE = "selectedDate"

        /**
         * Stores every value, sentinels included, so onActivityCreated can tell unset (-1) from
         * set.
         */
        @JvmStatic
        fun newInstance(
                title: String?,
                startTime: Long,
                endTime: Long,
                timeRange: ArrayList<TimeRange>,
                isInclude: Boolean,
                selectedDate: Long
        ) = CLDatePickerDialog().apply {
            val args = Bundle()
            args.putString(KEY_TITLE, title)
            args.putLong(KEY_START_TIME, startTime)
            args.putLong(KEY_END_TIME, endTime)
            args.putBoolean(KEY_IS_INCLUDE, isInclude)
            args.putParcelableArrayList(KEY_TIME_RANGE, timeRange)
            args.putLong(KEY_SELECTED_DATE, selectedDate)
            arguments = args
        }
    }

    class Builder {
        private var title: String? = null
        /**
         * -1 means unset for startTime, endTime and selectedDate alike.
         */
        private var startTime: Long = -1
        private var endTime: Long = -1
        private val timeRange: ArrayList<TimeRange> = arrayListOf()
        private var isInclude = false
        private var selectedDate: Long = -1
        private var listener: OnDateSelectedListener? = null

        fun title(title: String?) = apply { this.title = title }
        fun startTime(startTime: Long) = apply { this.startTime = startTime }
        fun endTime(endTime: Long) = apply { this.endTime = endTime }
        fun addTimeRange(start: Long, end: Long) = apply { timeRange.add(TimeRange(start, end)) }
        fun addTimeRange(range: LongRange) = apply { timeRange.add(TimeRange(range)) }
        fun addTimeRange(range: List<LongRange>) = apply {
            range.forEach {
                timeRange.add(TimeRange(it))
            }
        }

        fun isInclude(isInclude: Boolean) = apply { this.isInclude = isInclude }
        fun selectedDate(date: Long) = apply { selectedDate = date }
        fun setOnDateSelectedListener(listener: OnDateSelectedListener) = apply {
            this.listener = listener
        }

        /**
         * Values below -1 reset to -1, and an inverted pair clears both bounds. For example,
         * startTime 500 with endTime 100 gives -1 and -1, while startTime 0 is kept. Time ranges
         * pass through unchecked.
         */
        fun build(): CLDatePickerDialog {

            if (startTime < -1) {
                L.w("startTime: $startTime must be positive, ignore it")
                startTime = -1
            }
            if (endTime < -1) {
                L.w("endTime: $endTime must be positive, ignore it")
                endTime = -1
            }
            if (startTime != -1L && endTime != -1L && startTime > endTime) {
                L.w("startTime: $startTime must before or equal endTime: $endTime, ignore both")
                startTime = -1
                endTime = -1
            }
            if (selectedDate < -1) {
                L.w("selectedDate: $selectedDate must be positive, ignore it")
                selectedDate = -1
            }

            return CLDatePickerDialog.newInstance(
                    title,
                    startTime,
                    endTime,
                    timeRange,
                    isInclude,
                    selectedDate
            ).apply {
                // The listener is attached directly to the instance rather than through the
                // Bundle.
                listener = this@Builder.listener
            }
        }
    }
}
