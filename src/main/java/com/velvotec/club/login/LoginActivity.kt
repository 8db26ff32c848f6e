package com.velvotec.club.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.velvotec.club.R
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.login.model.PhoneLogin
import com.velvotec.club.login.views.LoginLogoView
import com.velvotec.club.login.views.LoginOptionsView

/**
 * 登录入口页：Logo + 登录方式。
 * Only phone login (PhoneLoginActivity) is offered: one-key and WeChat login need a token/code
 * exchange call that CyApi does not have yet.
 */
class LoginActivity : CyBaseActivity() {

    companion object {
        @JvmStatic
        fun enter(context: Context) {
            context.startActivity(getIntent(context))
        }

        @JvmStatic
        fun getIntent(context: Context): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }

    override fun getContentViewId(): Int {
        return 0
    }

    override fun isActionBarVisible(): Boolean {
        return true
    }

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        val contentFrame = findViewById<View>(R.id.root_background_bg).parent as FrameLayout
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        contentFrame.addView(root, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
        root.addView(LoginLogoView(this))
        val options = LoginOptionsView(this).apply {
            setPhoneLoginVisible(true)
            setWechatLoginVisible(false)
            setOtherPhoneLoginVisible(false)
            setOnPhoneLoginClickListener {
                PhoneLoginActivity.enter(
                    this@LoginActivity,
                    PhoneLogin(PhoneLoginActivity.Companion.Source.LOGIN)
                )
            }
        }
        root.addView(options, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ))
    }
}
