/*
 * Lists course video albums from IndexTaskListItem records in a BaseQuickAdapter. Each row shows a
 * cover loaded through GlideLoaderHelper with a placeholder, an optional button label, the course
 * name and a lessons-and-views line. Tapping a row logs an event named according to isVoice, then
 * opens the item's url in WebViewActivity when that url is non-empty.
 */
package com.business.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.business.activity.WebViewActivity
import com.business.core.event.EventAgent
import com.velvotec.club.R
import com.common.GlideHelper.GlideLoaderHelper
import com.common.assistant.model.IndexTaskListItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ExaminationVideoAdapter(datas: MutableList<IndexTaskListItem>)
    : BaseQuickAdapter<IndexTaskListItem, BaseViewHolder>(R.layout.examination_video_item, datas) {
    /**
     * Read when a row is tapped, not when it is bound, so a change also affects rows already
     * shown.
     */
    var isVoice = false
    override fun convert(helper: BaseViewHolder?, item: IndexTaskListItem?) {
        if (item != null) {
            val coverView: ImageView? = helper?.getView(R.id.iv_image)
            GlideLoaderHelper.getInstance().displayImageGif(Glide.with(mContext), item.video_pic, coverView, R.drawable.exam_video_pic_holder)

            // The view is hidden when btn_text is empty, so a recycled row keeps no stale label.
            helper?.getView<View?>(R.id.tv_free_watch)?.visibility = if (TextUtils.isEmpty(item.btn_text)) View.GONE else View.VISIBLE
            if (!TextUtils.isEmpty(item.btn_text)) {
                helper?.setText(R.id.tv_free_watch, item.btn_text)
            }

            helper?.setText(R.id.tv_title, item.course_name)
            // Example: video_num "" and watch_count 12 give "共0节课 | 12次观看".
            helper?.setText(R.id.tv_class_num, "共" + (if (TextUtils.isEmpty(item.video_num)) "0" else item.video_num) + "节课 | " + item.watch_count + "次观看")

            helper?.getView<View?>(R.id.root_view)?.setOnClickListener {
                if (isVoice) {
                    EventAgent.onEvent("512_voice_light_auto_play", "点击考场视频-专辑")
                } else {
                    EventAgent.onEvent("378_home_page", "点击考场视频-专辑")
                }
                if (!TextUtils.isEmpty(item.url)) {
                    WebViewActivity.enter(mContext, item.url)
                }
            }
        }
    }
}
