/*
 * Bottom-sheet dialog that lets the user pick a province and then a city from a two-level region
 * list, and reports the choice as one space-separated string. The views are bound in onCreate, so
 * showLoading and setRegionData only work once the dialog has been shown. setRegionData fills the
 * province wheel, and each province change refills the city wheel from that province's children.
 * The address is read when the wheels are filled to preselect both levels. On confirm, the labels
 * at the two wheel positions are joined and passed to the listener before the dialog closes.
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
import android.widget.ProgressBar
import android.widget.TextView
import com.velvotec.club.R
import com.velvotec.club.api.model.user.response.RegionModel
import com.velvotec.club.common.views.CyCustomButton

class CyCityPickerDialog(context: Context) : Dialog(context, R.style.BottomDialog) {

    /**
     * Both texts are copied into their views only during onCreate, so they must be set before the
     * first show; later changes are not displayed.
     */
    var titleText: String = "你的所在城市是"
    var subtitleText: String = "保存后将会展示在你的个人主页"
    // 回显的地址文本，如 "广东省 广州市"
    var address: String? = null

    private var onConfirmClickListener: ((String) -> Unit)? = null
    /**
     * Top-level entries act as provinces and their children as cities; wheel positions are used
     * directly as indices into this list.
     */
    private var regionList: List<RegionModel> = emptyList()

    /**
     * These stay unbound until onCreate runs; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var closeBtn: ImageView
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var provincePicker: NumberPicker
    private lateinit var cityPicker: NumberPicker
    private lateinit var confirmBtn: CyCustomButton
    private lateinit var loadingBar: ProgressBar
    private lateinit var pickerContainer: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_city_picker, null)
        setContentView(contentView)
        initViews(contentView)
        setupListeners()
    }

    override fun onStart() {
        super.onStart()
        // Reapplied on every start: the dialog is pinned to the bottom at full screen width, and
        // its height fits the content.
        window?.apply {
            setGravity(Gravity.BOTTOM)
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = params
        }
    }

    fun setOnConfirmClickListener(listener: (String) -> Unit) {
        onConfirmClickListener = listener
    }

    /**
     * An empty list is still stored, but the loading state is left as it is, so confirm will
     * simply dismiss.
     */
    fun setRegionData(data: List<RegionModel>) {
        regionList = data
        if (data.isEmpty()) return
        loadingBar.visibility = View.GONE
        pickerContainer.visibility = View.VISIBLE
        setupProvincePicker()
    }

    fun showLoading() {
        loadingBar.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the wheels' space in the layout while the spinner
        // shows.
        pickerContainer.visibility = View.INVISIBLE
    }

    private fun initViews(view: View) {
        closeBtn = view.findViewById(R.id.iv_dialog_city_close)
        titleView = view.findViewById(R.id.tv_dialog_city_title)
        subtitleView = view.findViewById(R.id.tv_dialog_city_subtitle)
        provincePicker = view.findViewById(R.id.np_dialog_city_province)
        cityPicker = view.findViewById(R.id.np_dialog_city_city)
        confirmBtn = view.findViewById(R.id.cycb_dialog_city_confirm)
        loadingBar = view.findViewById(R.id.pb_dialog_city_loading)
        pickerContainer = view.findViewById(R.id.fl_dialog_city_picker_container)
        titleView.text = titleText
        subtitleView.text = subtitleText
        hideNumberPickerDivider(provincePicker)
        hideNumberPickerDivider(cityPicker)
    }

    private fun setupProvincePicker() {
        // Null labels become empty strings so the array stays the same length as regionList and
        // the indices line up.
        val provinceNames = regionList.map { it.label ?: "" }.toTypedArray()
        provincePicker.apply {
            // Clearing the old labels first means they never have to fit the new min/max range
            // while it changes.
            displayedValues = null
            minValue = 0
            maxValue = provinceNames.size - 1
            displayedValues = provinceNames
            wrapSelectorWheel = false
            value = findProvinceIndex()
        }
        // Setting value in code does not fire the change listener, so the city wheel is filled
        // here by hand.
        updateCityPicker(provincePicker.value)
        provincePicker.setOnValueChangedListener { _, _, newVal ->
            updateCityPicker(newVal)
        }
    }

    private fun updateCityPicker(provinceIndex: Int) {
        val children = regionList.getOrNull(provinceIndex)?.children ?: emptyList()
        // A province with no cities gets a single blank entry, and confirm then returns the
        // province label alone.
        if (children.isEmpty()) {
            cityPicker.apply {
                displayedValues = null
                minValue = 0
                maxValue = 0
                displayedValues = arrayOf("")
            }
            return
        }
        val cityNames = children.map { it.label ?: "" }.toTypedArray()
        cityPicker.apply {
            displayedValues = null
            minValue = 0
            maxValue = cityNames.size - 1
            displayedValues = cityNames
            wrapSelectorWheel = false
            // The address is matched again on every province change; with address "P C", switching
            // to a province without city C selects its first city.
            value = findCityIndex(children)
        }
    }

    // 根据 address 首词（省）匹配省下标
    private fun findProvinceIndex(): Int {
        val addr = address
        if (addr.isNullOrEmpty()) return 0
        // A one-word address such as "P" matches the province only, and findCityIndex then falls
        // back to 0.
        val provinceLabel = addr.split(" ").firstOrNull() ?: return 0
        val index = regionList.indexOfFirst { it.label == provinceLabel }
        return if (index >= 0) index else 0
    }

    // 根据 address 第二词（市）匹配市下标
    private fun findCityIndex(children: List<RegionModel>): Int {
        val addr = address
        if (addr.isNullOrEmpty()) return 0
        val parts = addr.split(" ")
        val cityLabel = parts.getOrNull(1) ?: return 0
        val index = children.indexOfFirst { it.label == cityLabel }
        return if (index >= 0) index else 0
    }

    private fun setupListeners() {
        closeBtn.setOnClickListener { dismiss() }
        confirmBtn.setOnClickListener {
            if (regionList.isEmpty()) {
                dismiss()
                return@setOnClickListener
            }
            val provinceIndex = provincePicker.value
            val provinceLabel = regionList.getOrNull(provinceIndex)?.label ?: ""
            // The city comes from the current province's children at the city wheel position; any
            // missing level yields an empty label.
            val cityLabel = regionList.getOrNull(provinceIndex)?.children?.getOrNull(cityPicker.value)?.label ?: ""
            // trim drops the trailing space when the city is blank, so "P " becomes "P".
            val result = "$provinceLabel $cityLabel".trim()
            onConfirmClickListener?.invoke(result)
            dismiss()
        }
    }

    private fun hideNumberPickerDivider(picker: NumberPicker) {
        try {
            // The divider is removed through reflection on a private NumberPicker field; if that
            // fails, the exception is swallowed and the divider stays.
            val selectionDividerField = NumberPicker::class.java.getDeclaredField("mSelectionDivider")
            selectionDividerField.isAccessible = true
            selectionDividerField.set(picker, null)
        } catch (_: Exception) {}
    }
}
