/*
 * Shows a popup with an auto-scrolling image banner and one button, both driven by a
 * CommonPopuModel read from the dialog's bundle. onViewCreated loads the model, and then initView
 * turns each image address into a banner entry, labels the button and binds the banner.
 */
package com.common.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.business.activity.WebViewActivity
import com.business.core.common.ui.view.BaseDialog
import com.velvotec.club.R
import com.common.assistant.model.CommonPopuModel
import com.common.model.bean.BannerEntity
import com.common.widget.banner.CommonBannerView

class GoldCoachVoteDialog : BaseDialog() {
    var model: CommonPopuModel? = null

    override fun ableTouchOutsideDismiss() = false

    override fun getDialogThemeStyle() = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the root element's layout params are not resolved against a
        // container.
        return inflater.inflate(R.layout.gold_coach_vote_dialog, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView(view)
    }

    private fun initData() {
        // A missing entry or a value of another type gives null, and then initView binds an empty
        // banner and leaves the button unlabelled.
        model = my_bundle?.getSerializable(GOLD_COACH_VOTE_DIALOG) as? CommonPopuModel
    }

    private fun initView(view: View) {
        // Left empty when model or img_list is null, yet the banner below is still bound and
        // started with it.
        val bannerDataList: MutableList<BannerEntity> = mutableListOf()
        model?.let { model ->
            model.extent_info?.img_list?.forEach {
                val banner = BannerEntity()
                banner.cover = it
                bannerDataList.add(banner)
            }
            val textBtn: TextView = view.findViewById(R.id.text_btn)
            // An empty or null button_txt falls back to the fixed label.
            textBtn.text = if (TextUtils.isEmpty(model.button_txt)) "支持教练，为ta投票" else model.button_txt
            textBtn.setOnClickListener {
                if (!TextUtils.isEmpty(model.url)) {
                    WebViewActivity.enter(context, model.url)
                }
                // Closes whether or not a url was opened.
                dismissAllowingStateLoss()
            }
        }
        val mVoteBannerView = view.findViewById<CommonBannerView>(R.id.vote_banner_view)
        mVoteBannerView.setWHRatio(0.6882453f)
        mVoteBannerView.bindData(bannerDataList)
        mVoteBannerView.startAutoScroll()
    }

    companion object {
        const val GOLD_COACH_VOTE_DIALOG = "GoldCoachVoteDialog"
    }
}
