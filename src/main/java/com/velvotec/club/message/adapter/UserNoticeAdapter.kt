/*
 * Binds user notice rows with an optional title icon loaded by Glide, a title, content and a jump
 * button that is shown only when the item has jump text. Taps on that button go out through a
 * settable callback, so the hosting screen decides what a jump does.
 */
package com.velvotec.club.message.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velvotec.club.R
import com.velvotec.club.message.model.UserNoticeItem

class UserNoticeAdapter : BaseQuickAdapter<UserNoticeItem, BaseViewHolder>(R.layout.item_user_notice, null) {

    /**
     * The listener is read when a tap happens, so it may be set after rows are bound; while it is
     * null, taps do nothing.
     */
    var onJumpClickListener: ((UserNoticeItem) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: UserNoticeItem?) {
        item ?: return

        val ivNoticeIcon = helper.getView<ImageView>(R.id.iv_notice_icon)
        val tvNoticeTitle = helper.getView<TextView>(R.id.tv_notice_title)
        val tvNoticeContent = helper.getView<TextView>(R.id.tv_notice_content)
        val layoutNoticeJump = helper.getView<LinearLayout>(R.id.layout_notice_jump)
        val tvNoticeJump = helper.getView<TextView>(R.id.tv_notice_jump)

        // 加载标题图标
        if (item.titleIcon.isNotEmpty()) {
            Glide.with(ivNoticeIcon.context)
                .load(item.titleIcon)
                .into(ivNoticeIcon)
        } else {
            // Cancels any pending icon load for this reused view before emptying it.
            Glide.with(ivNoticeIcon.context).clear(ivNoticeIcon)
            ivNoticeIcon.setImageDrawable(null)
        }

        // 设置标题
        tvNoticeTitle.text = item.title

        // 设置内容
        tvNoticeContent.text = item.content

        // 处理跳转按钮
        if (item.jumpTitle.isNotEmpty()) {
            layoutNoticeJump.visibility = View.VISIBLE
            tvNoticeJump.text = item.jumpTitle
            // Each bind replaces the listener, which captures the item currently shown in the row.
            layoutNoticeJump.setOnClickListener {
                onJumpClickListener?.invoke(item)
            }
        } else {
            layoutNoticeJump.visibility = View.GONE
        }
    }
}
