/*
 * Settings screen. Each row in activity_setting gets a click handler in initViews: most open
 * another screen, the update row calls checkVersion(true) behind a fast-click guard, and tapping
 * the version text shows the channel toast or opens a hidden bridge test page. Logout asks for
 * confirmation, then collects viewModel.logoutFlow() in lifecycleScope. On success it clears the
 * stored token and restarts the task at HomePageActivity. The two tap-tracking fields are the only
 * mutable state and are used only by the version-text listener.
 */
package com.velvotec.club.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.business.activity.WebViewActivity
import com.business.core.libs.clutils.utils.AndroidUtils
import com.business.core.libs.ktx.CLDelegates
import com.velvotec.club.R
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.common.dialog.CyConfirmBottomDialog
import com.velvotec.club.common.views.CyCustomButton
import com.velvotec.club.home.HomePageActivity
import com.velvotec.club.pindou.PinDouActivity
import com.velvotec.club.pindou.PinDouConfig
import com.velvotec.club.setting.viewmodel.CySettingViewModel
import com.common.prefs.PreferencesFactory
import com.common.utils.QuickClickIntercept
import kotlinx.coroutines.launch

/**
 * 系统设置界面
 * 提供检测更新等
 */
class CySettingActivity : CyBaseActivity() {
    //用户协议
    private val llUserAgreement: View by CLDelegates.viewFinder(this, R.id.ll_setting_user_agreement)

    //隐私政策
    private val llPrivacyPolicy: View by CLDelegates.viewFinder(this, R.id.ll_setting_privacy_policy)

    //检测更新
    private val llCheckUpdate: View by CLDelegates.viewFinder(this, R.id.ll_setting_check_update)

    /**
     * Logout button; it only opens a confirm dialog, and the logout request starts from the
     * dialog's confirm callback.
     */
    private val cyLogoutBtn: CyCustomButton by CLDelegates.viewFinder(this, R.id.cycb_setting_logout)
    private val tvAppVersion: TextView by CLDelegates.viewFinder(this, R.id.tv_app_version)

    private val llAccountDelete: View by CLDelegates.viewFinder(this, R.id.ll_setting_account_delete)

    //隐私政策管理
    private val llPrivacyPolicyManagerView: View by CLDelegates.viewFinder(this, R.id.ll_setting_privacy_policy_manager)

    //意见反馈
    private val llFeedback: View by CLDelegates.viewFinder(this, R.id.ll_setting_feedback)

    private val viewModel: CySettingViewModel by viewModels()

    /**
     * Time of the previous version-text tap. It starts at 0, so the first tap is always more than
     * 1500 ms later and starts a new count at 1.
     */
    private var lastBridgeTestClickTime = 0L
    /**
     * Taps in the current run, where each tap came within 1500 ms of the one before it.
     */
    private var bridgeTestClickCount = 0

    companion object {
        @JvmStatic
        fun enter(context: Context) {
            context.startActivity(getIntent(context))
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, such as an application
         * context, because Android needs it to start an activity from outside an activity.
         */
        @JvmStatic
        fun getIntent(context: Context): Intent {
            val intent = Intent(context, CySettingActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_setting
    }

    override fun getRootBackgroundColor(): Int {
        return R.color.window_bg_color
    }

    override fun getRootBackgroundDrawable(): Drawable? {
        return ResourcesCompat.getDrawable(resources, R.drawable.splash_bg, null)
    }

    override fun isActionBarVisible(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return "设置"
    }

    /**
     * Listeners are attached only after the base class has finished building the view, so the
     * viewFinder fields can find their views in the inflated layout.
     */
    override fun onFinishCreateView() {
        super.onFinishCreateView()
        initViews()
    }

    private fun initViews() {
        val appVersionName = AndroidUtils.getAppVersionName(this)
        tvAppVersion.text = "当前版本: V${appVersionName}\n示例企业 版权所有"
        llUserAgreement.setOnClickListener {
            openUserAgreement()
        }

        llPrivacyPolicy.setOnClickListener {
            openPrivacyPolicy()
        }

        llCheckUpdate.setOnClickListener {
            // Taps that come too close to an earlier tap are dropped, so repeated taps do not
            // start several update checks.
            if (QuickClickIntercept.isFastClick()) {
                return@setOnClickListener
            }
            checkVersion(true)
        }

        cyLogoutBtn.setOnClickListener {
            val dialog = CyConfirmBottomDialog.newInstance("确定退出登录吗？")
            dialog.setOnConfirmClickListener {
                loginOut()
            }
            dialog.show(this.supportFragmentManager)
        }

        llAccountDelete.setOnClickListener {
            deactivate()
        }

        // 1.5 秒内连续点击版本号 5 次进入桥接测试页，否则提示渠道号
        tvAppVersion.setOnClickListener {
            val now = System.currentTimeMillis()
            // The gap is measured from the previous tap, not the first. Taps at 0, 1000, 2000,
            // 3000 and 4000 ms count 1 to 5 and open the test page on the fifth. A 1600 ms gap
            // anywhere resets the count to 1.
            if (now - lastBridgeTestClickTime <= 1500L) {
                bridgeTestClickCount += 1
            } else {
                bridgeTestClickCount = 1
            }
            lastBridgeTestClickTime = now

            if (bridgeTestClickCount >= 5) {
                // The count is reset before launching, so the next run must reach five taps again.
                bridgeTestClickCount = 0
                val intent = PinDouActivity.getIntent(this)
                intent.putExtra("url", PinDouConfig.buildBridgeTestUrl())
                startActivity(intent)
            } else {
                // Every tap that does not reach five shows the channel name, including the first
                // tap of each run.
                ToastUtils.showLong(AndroidUtils.getApkChannel(this))
            }
        }

        llPrivacyPolicyManagerView.setOnClickListener {
            CyPrivacyManagerActivity.enter(this)
        }

        llFeedback.setOnClickListener {
            feedBack()
        }
    }

    private fun feedBack() {
        CySettingFeedBackActivity.enter(this)
    }

    private fun deactivate() {
        CySettingAccountDeleteActivity.enter(this)
    }

    fun loginOut() {
        lifecycleScope.launch {
            // Per its lambdas, collectSimple takes loading, success and error handlers. The token
            // is cleared only on success; on error a toast shows the message and the login state
            // is left as it was.
            viewModel.logoutFlow().collectSimple(
                {
                    //加载中
                },
                {
                    //加载成功

                    // 清空登录状态
                    PreferencesFactory.getUserPref().clearAcToken()
                    // 跳转到HomePageActivity
                    navigateToHome()
                },
                { errorMessage ->
                    Toast.makeText(this@CySettingActivity, "退出登录失败: $errorMessage", Toast.LENGTH_SHORT).show()
                }
            )
        }
    }

    /**
     * 退出登录后跳转到HomePageActivity
     */
    fun navigateToHome() {
        val intent = HomePageActivity.getIntent(this)
        // setFlags replaces any flags set by getIntent. CLEAR_TASK with NEW_TASK empties the back
        // stack, so Back cannot return to logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    private fun openUserAgreement() {
        val cyLoginTitleUserKey = resources.getString(R.string.cy_login_user_key)
        // Opens a fixed legal page in WebViewActivity, with its title taken from a string
        // resource; openPrivacyPolicy works the same way with a different page and string.
        WebViewActivity.enter(this, "https://legal.example/user-agreement", cyLoginTitleUserKey)
    }

    private fun openPrivacyPolicy() {
        val cyLoginTitleUserKey = resources.getString(R.string.cy_login_privacy_key)
        WebViewActivity.enter(this, "https://legal.example/privacy-policy", cyLoginTitleUserKey)
    }
}
