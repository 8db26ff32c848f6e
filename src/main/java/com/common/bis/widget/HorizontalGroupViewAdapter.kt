/*
 * Binds each DeviceActivitiesItem into a card that is a quarter of the screen width less 14dp
 * wide, with an image loaded through GlideLoaderHelper and a title. A tap on the card may report
 * an analytics event and may open the item's URL in WebViewActivity; these two steps are
 * independent, and each is skipped on its own when its condition fails.
 */
package com.common.bis.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.business.activity.WebViewActivity
import com.business.core.event.EventAgent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velvotec.club.R
import com.common.GlideHelper.GlideLoaderHelper
import com.common.bis.utils.DensityUtil
import com.common.model.DeviceActivitiesItem
import com.common.model.Subject

class HorizontalGroupViewAdapter(data: List<DeviceActivitiesItem>, val mSubject: Subject, val view_type: Int) : BaseQuickAdapter<DeviceActivitiesItem, BaseViewHolder>(R.layout.horizontal_group_item_view, data) {
    override fun convert(helper: BaseViewHolder, item: DeviceActivitiesItem?) {
        // For example, a screen 1080 px wide where dip2px gives 42 for 14dp yields (1080 - 42) / 4
        // = 259.5, which becomes 259 px below.
        val parWidth = (mContext.resources.displayMetrics.widthPixels - DensityUtil.dip2px(mContext, 14.0)) / 4f

        val rootView = helper.getView<View?>(R.id.root_view)
        val iv_src = helper.getView<ImageView?>(R.id.iv_src)
        val tv_title = helper.getView<TextView?>(R.id.tv_title)

        val lp = rootView?.getLayoutParams()
        // The width is written into the view's current layout params object and takes effect at
        // the next layout pass.
        lp?.width = parWidth.toInt()


        GlideLoaderHelper.getInstance().displayImage(Glide.with(mContext), item?.imageUrl, iv_src)

        tv_title?.text = item?.title
        rootView?.let {
            it.setOnClickListener {
                item?.title?.let {
                    // The event is sent only for VIEW_TYPE_ROADE_MAIN and a non-null title.
                    // Subject_2 picks the first event name, and every other subject picks the
                    // second.
                    if (view_type == HorizontalGroupView.VIEW_TYPE_ROADE_MAIN) {
                        EventAgent.onEvent(if (mSubject == Subject.Subject_2) "792_lukaoyi_home_ke2" else "792_lukaoyi_home_ke3", it)
                    }
                }

                item?.url?.let {
                    // A null or empty URL opens nothing.
                    if (it.length > 0) {
                        WebViewActivity.enter(mContext, it)
                    }
                }
            }
        }

    }


}
