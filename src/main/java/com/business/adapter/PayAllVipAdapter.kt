/*
 * Shows MsgListItem titles in a BaseQuickAdapter, with the text from the highlight onward at a
 * smaller size. Clicks on root_view are registered so the adapter's child-click listener receives
 * them.
 */
package com.business.adapter

import android.text.TextUtils
import android.widget.TextView

import com.velvotec.club.R
import com.common.bis.utils.setAbsoluteSize
import com.common.model.vip.MsgListItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PayAllVipAdapter(msg_list: MutableList<MsgListItem>) : BaseQuickAdapter<MsgListItem, BaseViewHolder>(R.layout.pay_all_vip_item_view, msg_list) {
    override fun convert(helper: BaseViewHolder?, item: MsgListItem?) {
        val textView = helper?.getView<TextView?>(R.id.text_content)
        helper?.addOnClickListener(R.id.root_view)
        if (item != null) {
            val txt = item.title
            if (!TextUtils.isEmpty(txt)) {
                // Example: title "Join VIP now" with hlight_title "VIP" gives start 5. Characters
                // 0–5 get size 13 and characters 5–12 get size 10, which covers the highlight and
                // everything after it.
                if (!TextUtils.isEmpty(item.hlight_title) && txt.contains(item.hlight_title)) {
                    val start = txt.indexOf(item.hlight_title) - 0
                    val sp = txt.setAbsoluteSize(13, 0, start).setAbsoluteSize(10, start, txt.length)
                    textView?.text = sp
                } else {
                    textView?.text = txt
                }
            } else {
                textView?.text = ""
            }
        }
    }
}
