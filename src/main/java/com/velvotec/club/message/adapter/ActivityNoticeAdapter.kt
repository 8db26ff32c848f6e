/*
 * Binds notice items into list rows, loading each cover image with Glide and filling in the title
 * and creation time as plain text.
 */
package com.velvotec.club.message.adapter

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velvotec.club.R
import com.velvotec.club.message.model.NoticeItem

class ActivityNoticeAdapter : BaseQuickAdapter<NoticeItem, BaseViewHolder>(R.layout.item_activity_notice, null) {

    override fun convert(helper: BaseViewHolder, item: NoticeItem?) {
        item ?: return

        val ivNoticeCover = helper.getView<ImageView>(R.id.iv_notice_cover)
        val tvNoticeTitle = helper.getView<TextView>(R.id.tv_notice_title)
        val tvNoticeTime = helper.getView<TextView>(R.id.tv_notice_time)

        // 加载封面图
        if (item.coverUrl.isNotEmpty()) {
            Glide.with(ivNoticeCover.context)
                .load(item.coverUrl)
                .into(ivNoticeCover)
        } else {
            // Clearing cancels any earlier Glide load still pending for this reused row view, so a
            // late image cannot land in a row whose item has no cover; the drawable is then
            // emptied.
            Glide.with(ivNoticeCover.context).clear(ivNoticeCover)
            ivNoticeCover.setImageDrawable(null)
        }

        // 设置标题
        tvNoticeTitle.text = item.title

        // 设置时间
        tvNoticeTime.text = item.createdAt
    }
}
