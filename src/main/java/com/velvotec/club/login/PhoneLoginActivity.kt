package com.velvotec.club.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.business.core.libs.ktx.CLDelegates
import com.common.assistant.toast.etoast.EToastUtils
import com.common.prefs.PreferencesFactory
import com.common.question.model.OnLoginSuccess
import com.common.utils.InputMsgCheckManager
import com.velvotec.club.R
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.ApiResult
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.getErrorMessage
import com.velvotec.club.api.model.login.request.PhoneBindRequest
import com.velvotec.club.api.model.login.request.PhoneLoginRequest
import com.velvotec.club.api.model.login.request.PhoneVerifyRequest
import com.velvotec.club.api.model.login.request.SmsCodeRequest
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.login.model.PhoneLogin
import com.velvotec.club.user.CyUserManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import retrofit2.Response

/**
 * 手机号登录 / 绑定手机号页：输入手机号与短信验证码。
 * LOGIN signs in (or up) with phone + code. EDIT_BIND_PHONE binds a phone to the current account:
 * an account with a phone first verifies the old one, and without any login a visitor account is
 * made to carry the phone.
 */
class PhoneLoginActivity : CyBaseActivity() {

    private var phoneLogin: PhoneLogin = PhoneLogin()

    /** Set once the old phone is verified: the phone and the acToken that allows replacing it. */
    private var verifiedPhone: String? = null
    private var verifyToken: String? = null

    private var countDownJob: Job? = null

    private val tvTip: TextView by CLDelegates.viewFinder(this, R.id.tv_phone_login_tip)
    private val etPhone: EditText by CLDelegates.viewFinder(this, R.id.et_phone_login_phone)
    private val etCode: EditText by CLDelegates.viewFinder(this, R.id.et_phone_login_code)
    private val tvSend: TextView by CLDelegates.viewFinder(this, R.id.tv_phone_login_send)
    private val btnSubmit: TextView by CLDelegates.viewFinder(this, R.id.btn_phone_login_submit)

    companion object {
        private const val EXTRA_PHONE_LOGIN = "phone_login"
        private const val CODE_SECONDS = 60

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

    override fun getContentViewId(): Int = R.layout.activity_phone_login

    override fun isActionBarVisible(): Boolean = true

    override fun isNeedRegisterBus(): Boolean = true

    private val binding: Boolean get() = phoneLogin.source == Source.EDIT_BIND_PHONE

    /** Binding to an account that has a phone starts with verifying that phone. */
    private val verifyingOldPhone: Boolean
        get() = binding && verifyToken == null && !CyUserManager.getCurrentUser()?.phone.isNullOrBlank()

    override fun getTitleText(): String = if (binding) "绑定手机号" else "手机号登录"

    override fun onStartCreateView() {
        super.onStartCreateView()
        // Read before the title bar is built, since the title depends on the source.
        (intent.getSerializableExtra(EXTRA_PHONE_LOGIN) as? PhoneLogin)?.let { phoneLogin = it }
    }

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        tvSend.setOnClickListener { sendCode() }
        btnSubmit.setOnClickListener { submit() }
        showStep()
    }

    private fun showStep() {
        tvTip.text = when {
            !binding -> "未注册的手机号验证后将自动创建账号"
            verifyingOldPhone -> "请先验证当前绑定的手机号 ${CyUserManager.getCurrentUser()?.phone}"
            else -> "请输入要绑定的手机号"
        }
        btnSubmit.text = when {
            !binding -> "登录"
            verifyingOldPhone -> "下一步"
            else -> "绑定"
        }
    }

    /** The number typed, or null after telling the user why it can't be used. */
    private fun phoneOrNull(): String? {
        val phone = etPhone.text.toString().trim()
        if (phone.isEmpty()) {
            EToastUtils.show("请输入手机号")
            return null
        }
        if (!InputMsgCheckManager.checkPhoneNum(phone)) {
            EToastUtils.show("请输入正确的手机号")
            return null
        }
        return phone
    }

    private fun sendCode() {
        if (countDownJob?.isActive == true) return
        val phone = phoneOrNull() ?: return
        lifecycleScope.launch {
            val result = asFlow { CyClient.cyApi.sendSmsCode(SmsCodeRequest(phone)) }.first { it !is ApiResponse.Loading }
            if (result !is ApiResponse.Success) {
                showError(result)
                return@launch
            }
            EToastUtils.show("验证码已发送")
            etCode.requestFocus()
            countDownJob = launch {
                for (left in CODE_SECONDS downTo 1) {
                    tvSend.text = "${left}s后重新获取"
                    delay(1000)
                }
                tvSend.text = "获取验证码"
            }
        }
    }

    private fun submit() {
        val phone = phoneOrNull() ?: return
        val code = etCode.text.toString().trim()
        if (!InputMsgCheckManager.checkVerificationCode(code)) {
            EToastUtils.show("请输入6位验证码")
            return
        }
        lifecycleScope.launch {
            when {
                !binding -> signIn(this@PhoneLoginActivity) { CyClient.cyApi.phoneLogin(PhoneLoginRequest(phone, code)) }
                verifyingOldPhone -> verifyOldPhone(phone, code)
                else -> bindPhone(phone, code)
            }
        }
    }

    private suspend fun verifyOldPhone(phone: String, code: String) {
        val result = call { CyClient.cyApi.verifyPhone(PhoneVerifyRequest(phone, code)) } ?: return
        verifiedPhone = phone
        verifyToken = result.acToken
        etPhone.setText("")
        etCode.setText("")
        countDownJob?.cancel()
        tvSend.text = "获取验证码"
        showStep()
    }

    private suspend fun bindPhone(phone: String, code: String) {
        val userPref = PreferencesFactory.getUserPref()
        if (userPref.aCToken.isNullOrBlank()) {
            // Nobody is signed in: a visitor account is the one the phone is bound to. Its own
            // profile replaces what the last account left, as a sign-in does.
            val visitor = call { CyClient.cyApi.visitorLogin() } ?: return
            CyUserManager.startSession(visitor.token)
            showLoadingDialog()
            val profile = CyUserManager.loadCurrentUser().first { it !is ApiResponse.Loading }
            hideLoadingDialog()
            if (profile !is ApiResponse.Success) {
                userPref.clearAcToken()
                showError(profile)
                return
            }
        }
        call { CyClient.cyApi.bindPhone(PhoneBindRequest(verifiedPhone, phone, code, verifyToken)) } ?: return
        CyUserManager.loadCurrentUser().first { it !is ApiResponse.Loading }
        EToastUtils.show("绑定成功")
        finish()
    }

    /** Runs one call with the loading dialog; null (after showing why) unless it succeeds with data. */
    private suspend fun <T> call(block: suspend () -> Response<ApiResult<T>>): T? {
        showLoadingDialog()
        val result = asFlow(block).first { it !is ApiResponse.Loading }
        hideLoadingDialog()
        val data = (result as? ApiResponse.Success)?.data
        if (data == null) showError(result)
        return data
    }

    private fun showError(result: ApiResponse<*>) {
        EToastUtils.show((result as? ApiResponse.BusinessError)?.message.getErrorMessage())
    }

    @Subscribe
    fun onLoginSuccess(event: OnLoginSuccess) {
        finish()
    }
}
