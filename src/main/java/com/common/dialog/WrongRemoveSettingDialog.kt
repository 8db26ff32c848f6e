/*
 * Shows a bottom-anchored list of counts from 0 to 10 so the user can choose after how many
 * correct answers a wrong question is removed, where 0 means it is never removed. The pending
 * choice lives in `count`, which starts from the base preference "auto_delete_error_after_times".
 * Tapping a row updates the row highlight, the dialog's `count` and the title text. Only the
 * complete button writes `count` back to preferences, and cancel dismisses without saving.
 */
package com.common.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.velvotec.club.R
import com.common.bis.utils.DensityUtil
import com.common.prefs.PreferencesFactory
import com.yzx.delegate.RecyclerDelegateAdapter
import com.yzx.delegate.holder.ViewHolder
import com.yzx.delegate.items.CommonItem

class WrongRemoveSettingDialog : DialogFragment() {
    /**
     * Read once when the fragment is constructed, defaulting to 0. It then holds the unsaved
     * selection until complete is tapped.
     */
    var count: Int = PreferencesFactory.getsBasePref().getInt("auto_delete_error_after_times", 0)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wrong_remove_setting_dialog,null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        val tvSetting = view.findViewById<TextView>(R.id.tv_setting_text)
        val dataItem = DataItem()
        dataItem.selectedCount = count
        // The row has already set its own `selectedCount` before calling this, so here only the
        // dialog's copy and the title need updating, followed by a redraw so the old highlight
        // clears.
        dataItem.clickListener = object : ItemClickListener{
            override fun click(count: Int) {
                this@WrongRemoveSettingDialog.count = count
                setTitleText(tvSetting = tvSetting)
                dataItem.notifyDataSetChanged()
            }
        }
        val adapter = RecyclerDelegateAdapter(activity)
        adapter.registerItem(dataItem)
        recyclerView.adapter = adapter

        // The values are 0 to 10 in order, so each row's position equals its value. This is why
        // `scrollToPosition(count)` below lands on the stored choice, for example count 3 at
        // position 3.
        dataItem.setData(IntArray(11){it}.toMutableList())
        dataItem.notifyDataSetChanged()
        recyclerView.scrollToPosition(count)
        view.findViewById<View>(R.id.tv_cancel)?.setOnClickListener {
            this.dismiss()
        }

        view.findViewById<View>(R.id.tv_complete)?.setOnClickListener {
            PreferencesFactory.getsBasePref().putInt(
                "auto_delete_error_after_times",
                count
            )
            this.dismiss()
        }
        // Set once here so the title matches the stored value before any tap.
        setTitleText(tvSetting = tvSetting)
    }

    fun setTitleText(tvSetting: TextView){
        // A count of 0 shows a text saying questions are not removed. Any other count is put into
        // the message, for example 2 gives the two-times wording.
        if (count == 0) {
            tvSetting.text = "答对后不移除错题"
        } else {
            tvSetting.text = "答对${count}次后移除错题"
        }
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog has started, so its attributes are adjusted here.
        // The dialog is pinned to the bottom and given the full screen width.
        val attr = dialog?.window?.attributes
        attr?.gravity = Gravity.BOTTOM
        attr?.width = DensityUtil.getScreenWidth(activity)
        dialog?.window?.attributes = attr
    }

    companion object{
        fun newInstance(): WrongRemoveSettingDialog {
            return WrongRemoveSettingDialog()
        }
    }

    /**
     * A list item type whose rows all share `selectedCount`. The value matching it is coloured app
     * blue and all others dark.
     */
    class DataItem: CommonItem<Int>(R.layout.cell_remove_setting_count) {
        var selectedCount = 0
        var clickListener: ItemClickListener? = null

        override fun convert(holder: ViewHolder?, position: Int, positionAtTotal: Int, t: Int?) {
            holder?.getTextView(R.id.tv_count)?.setTextColor(
                if (t != selectedCount)
                    ContextCompat.getColor(holder.itemView.context,R.color.font_dark)
                else ContextCompat.getColor(holder.itemView.context,R.color.app_blue)
            )
            holder?.setText(R.id.tv_count,
                when(t){
                    // Null is labelled the same as 0, which is the "don't remove" option.
                    0, null -> "不移除"
                    else -> "${t}次"
                }
            )?.itemView?.setOnClickListener {
                // Null is stored as 0, matching the label it showed.
                selectedCount = t ?: 0
                clickListener?.click(t ?: 0)
            }
        }
    }

    interface ItemClickListener{
        fun click(count: Int)
    }
}
