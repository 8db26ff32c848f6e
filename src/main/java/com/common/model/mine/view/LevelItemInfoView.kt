/*
 * One entry in the coach level rights list. bindData shows a single right's icon, title and
 * optional badge, while bindAllIcon turns the entry into an all-rights tile with a count. Both
 * install a click listener that logs the 378_mine_home event and then shows a tips dialog or opens
 * a web page.
 */
package com.common.model.mine.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.business.activity.WebViewActivity
import com.business.app.CyApplication
import com.business.core.event.EventAgent
import com.business.core.libs.ktx.CLDelegates.viewFinder
import com.velvotec.club.R
import com.common.GlideHelper.GlideLoaderHelper
import com.common.assistant.DialogManager
import com.common.model.CoachRightBean
import com.common.model.mine.CoachLevelMessageDialog
import com.common.model.mine.coachlevel.CoachHonorManager

class LevelItemInfoView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attr, defStyleAttr) {
    val mIvLevelIcon by viewFinder<ImageView>(R.id.iv_mine_level_item_icon)
    val mTvLevelName by viewFinder<TextView>(R.id.tv_mine_level_item_name)
    val mTvLevelBadge by viewFinder<TextView>(R.id.tv_mine_level_item_badge)

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_home_mine_level_item, this)
    }

    fun bindData(rightBean: CoachRightBean) {
        GlideLoaderHelper.getInstance().displayImage(context, rightBean.logo, mIvLevelIcon, false)
        mTvLevelName.text = rightBean.title
        // An empty or null badge hides the badge view, so a rebound view does not keep an earlier
        // badge.
        if (TextUtils.isEmpty(rightBean.badge)) {
            mTvLevelBadge.visibility = View.GONE
        } else {
            mTvLevelBadge.visibility = View.VISIBLE
            mTvLevelBadge.text = rightBean.badge
        }

        setOnClickListener {
            EventAgent.onEvent(context, "378_mine_home", rightBean.title)
            // Tips take priority over the link: with non-empty tips the dialog is shown and the
            // link is ignored, and with neither the tap only logs the event.
            if (!TextUtils.isEmpty(rightBean.tips)) {
                val dialog = CoachLevelMessageDialog.newInstance()
                // The title is asserted non-null here, so a right that has tips but no title
                // throws when tapped.
                dialog.setData(
                    rightBean.title!!,
                    rightBean.tips!!,
                    "我知道了",
                    true
                )
                DialogManager.instance()
                    .showDialog(dialog, CyApplication.instance().getCurrentActivity())
            } else if (!TextUtils.isEmpty(rightBean.link)) {
                WebViewActivity.enter(
                    context,
                    rightBean.link
                )
            }
        }
    }

    fun bindAllIcon(size: Int) {
        GlideLoaderHelper.getInstance().displayImage(
            context,
            R.drawable.icon_coach_level_all_right,
            mIvLevelIcon,
            false
        )
        mTvLevelName.text = "全部权益"
        mTvLevelBadge.visibility = View.VISIBLE
        // The badge shows the count followed by 项; for example, a size of 12 gives 12项.
        mTvLevelBadge.text = size.toString() + "项"

        setOnClickListener {
            // The event label is read back from the name view, which holds 全部权益 as set above.
            EventAgent.onEvent(context, "378_mine_home", mTvLevelName.text.toString())
            WebViewActivity.enter(
                context,
                CoachHonorManager.getCoachLevelWebUrl()
            )
        }
    }

}
