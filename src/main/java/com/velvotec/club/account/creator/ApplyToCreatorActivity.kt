package com.velvotec.club.account.creator

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.velvotec.club.R
import com.velvotec.club.api.model.user.response.CyUserInfoModel
import com.velvotec.club.common.base.CyBaseActivity
import com.common.utils.DipUtils

/**
 * 申请成为创作者页：展示申请的账号。
 * CyApi has no creator-application call yet, so nothing is submitted from here.
 */
class ApplyToCreatorActivity : CyBaseActivity() {

    companion object {
        private const val EXTRA_NICKNAME = "nickname"
        private const val EXTRA_UID = "uid"

        @JvmStatic
        fun enter(activity: Activity, user: CyUserInfoModel) {
            val intent = Intent(activity, ApplyToCreatorActivity::class.java)
                .putExtra(EXTRA_NICKNAME, user.nickname)
                .putExtra(EXTRA_UID, user.uid)
            activity.startActivity(intent)
        }
    }

    override fun getContentViewId(): Int {
        return 0
    }

    override fun isActionBarVisible(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return "申请成为创作者"
    }

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        val contentFrame = findViewById<View>(R.id.root_background_bg).parent as FrameLayout
        val tvAccount = TextView(this).apply {
            textSize = 15f
            setTextColor(0xFF333333.toInt())
            val pad = DipUtils.dpToPx(24)
            setPadding(pad, pad, pad, pad)
            text = "申请账号：${intent.getStringExtra(EXTRA_NICKNAME).orEmpty()}（ID ${intent.getStringExtra(EXTRA_UID).orEmpty()}）"
        }
        contentFrame.addView(tvAccount, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ))
    }
}
