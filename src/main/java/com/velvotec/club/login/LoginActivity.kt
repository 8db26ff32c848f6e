/*
 * Hosts the login entry screen and the shared sign-in step. LoginActivity wires its options view
 * to the SMS page and WeChat auth, and on a fresh start with one-key login switched on it
 * pre-initialises the carrier SDK. Either the pre-init callback or the phone-fetched broadcast
 * then opens the one-key page, at most once, guarded by autoFlowOpened. Every path ends in the
 * top-level signIn, which the phone page also uses: it turns a login response into a stored
 * session and a loaded profile, then posts the events on which both login pages finish.
 */
package com.velvotec.club.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.business.core.event.LoginSuccessEvent
import com.business.core.libs.tools.share.api.CLShareListener
import com.business.core.libs.tools.share.api.CyShare
import com.business.core.libs.tools.share.information.SDKChannel
import com.business.core.libs.ktx.CLDelegates
import com.business.model.ICommResult
import com.common.assistant.toast.etoast.EToastUtils
import com.common.assistant.utils.ReviewHelper
import com.common.prefs.PreferencesFactory
import com.common.question.model.OnLoginSuccess
import com.common.utils.Constants
import com.shlogin.sdk.OneKeyLoginManager
import com.velvotec.club.R
import com.velvotec.club.agent.OKLManager
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.ApiResult
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.getErrorMessage
import com.velvotec.club.api.model.login.request.NvsLoginRequest
import com.velvotec.club.api.model.login.request.WechatLoginRequest
import com.velvotec.club.api.model.login.responese.PhoneLoginResponse
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.login.model.PhoneLogin
import com.velvotec.club.login.views.LoginOptionsView
import com.velvotec.club.login.views.TTOneKeyLoginUI
import com.velvotec.club.user.CyUserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import retrofit2.Response

/**
 * 登录入口页：Logo + 登录方式（手机号、微信）。With the online switch on, the one-key page of the
 * carrier SDK comes first; without a pre-fetched number it falls back to the SMS page.
 * Every way ends in [signIn]: OnLoginSuccess closes the login pages and lets the asking screen go on.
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
            // Only an Activity context can start an activity in its own task; any other context
            // needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }

    private val loginOptions: LoginOptionsView by CLDelegates.viewFinder(this, R.id.login_options)

    /**
     * Set by whichever of the pre-init callback or the phone-fetched broadcast fires first, so the
     * one-key page opens at most once per activity.
     */
    private var autoFlowOpened = false

    override fun getContentViewId(): Int = R.layout.activity_login

    override fun isActionBarVisible(): Boolean = true

    override fun isNeedRegisterBus(): Boolean = true

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        // Hides the other-phone entry on this page; the options view built in openOneKeyLogin does
        // not hide it.
        loginOptions.setOtherPhoneLoginVisible(false)
        setupOptions(loginOptions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null savedInstanceState means a fresh start, so a recreated activity does not run the
        // pre-init and the auto flow again.
        if (savedInstanceState == null && ReviewHelper.isOneKeyLoginEnabled()) {
            OKLManager.instance().startPreInit(object : ICommResult() {
                override fun onSuccess() = onOneKeyPreFetched()
            })
        }
    }

    private fun setupOptions(options: LoginOptionsView) {
        options.setOnPhoneLoginClickListener { openPhoneLogin() }
        options.setOnOtherPhoneLoginClickListener { openPhoneLogin() }
        options.setOnWechatLoginClickListener { wechatLogin() }
    }

    private fun openPhoneLogin() {
        PhoneLoginActivity.enter(this, PhoneLogin(PhoneLoginActivity.Companion.Source.LOGIN))
    }

    /**
     * The number may still be on its way (OKLManager broadcasts it); otherwise the SMS page takes over.
     */
    private fun onOneKeyPreFetched() {
        if (autoFlowOpened) return
        autoFlowOpened = true
        val okl = OKLManager.instance()
        // When the number is not fetched yet, the user gets the SDK's info toast and the SMS page;
        // a later broadcast is ignored because the flag is already set.
        if (okl.isPreGePhoneSuccess) {
            openOneKeyLogin()
        } else {
            okl.toastInfo()
            openPhoneLogin()
        }
    }

    /**
     * Adds the phone-fetched action to the filter the base class hands in, so doReceive gets that
     * broadcast.
     */
    override fun registerReceiver(filter: IntentFilter): Boolean {
        filter.addAction(Constants.BroadCastEvent.ACTION_PHONE_GET_SUCCESS)
        return true
    }

    override fun doReceive(intent: Intent) {
        // Opens the one-key page only while this activity is still alive and no auto flow has
        // opened yet.
        if (Constants.BroadCastEvent.ACTION_PHONE_GET_SUCCESS == intent.action && !isFinishing && !autoFlowOpened) {
            autoFlowOpened = true
            openOneKeyLogin()
        }
    }

    /**
     * The SDK's page shows the number; its token is checked by NvsCLApi.auth, whose phone and salt
     * sign in.
     */
    private fun openOneKeyLogin() {
        // A second options view for the SDK page, with the phone option hidden but the same click
        // handlers, so the other ways to sign in stay reachable from there.
        val others = LoginOptionsView(this).apply {
            setPhoneLoginVisible(false)
            setupOptions(this)
        }
        val sdk = OneKeyLoginManager.getInstance()
        sdk.setAuthThemeConfig(TTOneKeyLoginUI.getCConfig(this, others))
        sdk.openLoginAuth { code, result ->
            if (code != OKLManager.SUCCESS_CODE) {
                // Any code other than OKLManager's success code falls back to the SMS page.
                openPhoneLogin()
                return@openLoginAuth
            }
            lifecycleScope.launch {
                val nvs = withContext(Dispatchers.IO) {
                    // A thrown network or JSON error becomes null here and ends in the generic
                    // error toast below.
                    runCatching {
                        CyClient.nvsApi.auth(JSONObject(result).optString("token"), OKLManager.APP_ID).execute().body()
                    }.getOrNull()
                }
                val model = nvs?.data
                // A non-zero code and missing data both stop here; a null response has a null
                // code, so it stops too.
                if (nvs?.code != 0 || model == null) {
                    EToastUtils.show(nvs?.msg.getErrorMessage())
                    return@launch
                }
                // The SDK page is closed only after a successful sign-in; on failure it stays open
                // for another try.
                if (signIn(this@LoginActivity) { CyClient.cyApi.nvsLogin(NvsLoginRequest(model.mobile, model.salt)) }) {
                    sdk.finishAuthActivity()
                }
            }
        }
    }

    /**
     * WeChat answers through WXEntryActivity, which hands the auth code to this listener.
     */
    private fun wechatLogin() {
        resetSocialInfo()
        CyShare.ins.doAuth(this, SDKChannel.SHARESDK_WECHAT, object : CLShareListener {
            override fun onComplete(values: Bundle?) {
                // The auth code arrives in the Bundle under "code" and is passed on as it is, null
                // included.
                val code = values?.getString("code")
                lifecycleScope.launch {
                    signIn(this@LoginActivity) { CyClient.cyApi.wechatLogin(WechatLoginRequest(code)) }
                }
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                EToastUtils.show(errorMsg)
            }

            override fun onCancel() {
                EToastUtils.show("已取消微信登录")
            }
        })
    }

    /**
     * Any OnLoginSuccess on the bus closes this page, including one posted by signIn from
     * PhoneLoginActivity.
     */
    @Subscribe
    fun onLoginSuccess(event: OnLoginSuccess) {
        finish()
    }
}

/**
 * Signs in with the token that [login] answers: stores it, loads the profile (which stores the
 * uid) and posts OnLoginSuccess. A failure shows the server's message and leaves the user signed out.
 */
internal suspend fun signIn(
    activity: CyBaseActivity,
    login: suspend () -> Response<ApiResult<PhoneLoginResponse>>
): Boolean {
    activity.showLoadingDialog()
    val answer = asFlow(login).first { it !is ApiResponse.Loading }
    var result: ApiResponse<*> = answer
    if (answer is ApiResponse.Success) {
        // The token is stored before the profile load; if that load fails the token is cleared
        // again, so a half-finished sign-in does not persist.
        CyUserManager.startSession(answer.data?.token)
        result = CyUserManager.loadCurrentUser().first { it !is ApiResponse.Loading }
        if (result !is ApiResponse.Success) PreferencesFactory.getUserPref().clearAcToken()
    }
    activity.hideLoadingDialog()
    if (result !is ApiResponse.Success) {
        // Only a BusinessError carries a server message; every other failure passes null to
        // getErrorMessage.
        EToastUtils.show((result as? ApiResponse.BusinessError)?.message.getErrorMessage())
        return false
    }
    // OnLoginSuccess finishes both login pages; LoginSuccessEvent is posted right after it for its
    // own subscribers.
    EventBus.getDefault().post(OnLoginSuccess())
    EventBus.getDefault().post(LoginSuccessEvent())
    return true
}
