package com.velvotec.club.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.velvotec.club.R
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.login.model.PhoneLogin
import com.common.utils.DipUtils

/**
 * 手机号登录 / 绑定手机号页：输入手机号与短信验证码。
 * The SMS-code and phone-login calls (SmsCodeRequest, PhoneLoginRequest, PhoneBindRequest) have
 * no method in CyApi yet, so the submit button stays disabled.
 */
class PhoneLoginActivity : CyBaseActivity() {

    private var phoneLogin: PhoneLogin = PhoneLogin()

    companion object {
        private const val EXTRA_PHONE_LOGIN = "phone_login"

        /**
         * LOGIN: sign in with phone + code; EDIT_BIND_PHONE: bind a phone to the current account.
         */
        enum class Source {
            LOGIN,
            EDIT_BIND_PHONE
        }

        @JvmStatic
        fun enter(context: Context, phoneLogin: PhoneLogin) {
            context.startActivity(getIntent(context, phoneLogin))
        }

        @JvmStatic
        fun getIntent(context: Context, phoneLogin: PhoneLogin): Intent {
            val intent = Intent(context, PhoneLoginActivity::class.java)
                .putExtra(EXTRA_PHONE_LOGIN, phoneLogin)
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

    override fun getTitleText(): String {
        return if (phoneLogin.source == Source.EDIT_BIND_PHONE) "绑定手机号" else "手机号登录"
    }

    override fun onStartCreateView() {
        super.onStartCreateView()
        // Read before the title bar is built, since the title depends on the source.
        (intent.getSerializableExtra(EXTRA_PHONE_LOGIN) as? PhoneLogin)?.let { phoneLogin = it }
    }

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        val contentFrame = findViewById<View>(R.id.root_background_bg).parent as FrameLayout
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            val pad = DipUtils.dpToPx(24)
            setPadding(pad, pad, pad, pad)
        }
        contentFrame.addView(root, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        val etPhone = EditText(this).apply {
            hint = "请输入手机号"
            inputType = InputType.TYPE_CLASS_PHONE
        }
        val etCode = EditText(this).apply {
            hint = "请输入验证码"
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        val btnSubmit = TextView(this).apply {
            text = if (phoneLogin.source == Source.EDIT_BIND_PHONE) "绑定" else "登录"
            textSize = 16f
            setPadding(0, DipUtils.dpToPx(16), 0, DipUtils.dpToPx(16))
            isEnabled = false
            alpha = 0.5f
        }
        root.addView(etPhone)
        root.addView(etCode)
        root.addView(btnSubmit)
    }
}
