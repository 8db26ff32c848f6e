/*
 * Binds BottomDialogEntity items into a BaseQuickAdapter list: each name goes into item_title,
 * coloured "#FF4500" when selected and black otherwise. The title is registered as a child click
 * target.
 */
package com.business.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velvotec.club.R

/**
 * The unchecked cast lets a list of any subtype of T serve as the adapter's data.
 */
class BottomDialogAdapter<T : BottomDialogEntity, H : BaseViewHolder>(data: MutableList<out T>, resID: Int) : BaseQuickAdapter<T, H>(resID, data as MutableList<T>?) {
    override fun convert(helper: H, item: T) {
        helper.setText(R.id.item_title, item.name)
        val view = helper.getView<TextView?>(R.id.item_title)
        view?.setTextColor(Color.parseColor(if (item.isSelected) "#FF4500" else "#000000"))
        helper.addOnClickListener(R.id.item_title)
    }
}
