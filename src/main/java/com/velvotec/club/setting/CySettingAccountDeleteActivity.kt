/*
 * Screen for requesting account deletion: it shows fixed terms text and a button that opens a
 * bottom confirmation dialog, and confirming runs deactivate. Deactivation collects the view
 * model's deactivate flow through collectSimple. On success it clears the stored access token,
 * finishes all activities and kills the process; on failure it shows a toast with the message. The
 * base class drives setup: onFinishCreateView calls initViews, and the layout, title, action bar
 * and backgrounds come from the overrides.
 */
package com.velvotec.club.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.velvotec.club.R
import com.business.core.libs.ktx.CLDelegates
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.common.dialog.CyConfirmBottomDialog
import com.velvotec.club.common.views.CyCustomButton
import com.velvotec.club.login.LoginActivity
import com.velvotec.club.setting.viewmodel.CySettingViewModel
import com.common.prefs.PreferencesFactory
import kotlinx.coroutines.launch

class CySettingAccountDeleteActivity : CyBaseActivity() {
    private val viewModel by viewModels<CySettingViewModel>()

    /**
     * Despite its name, this button's click starts the deactivation request, not a logout.
     */
    private val cyLogoutBtn: CyCustomButton by CLDelegates.viewFinder(this, R.id.cycb_setting_logout)

    private val infoTv: TextView by CLDelegates.viewFinder(this, R.id.info_tv)

    override fun getRootBackgroundDrawable(): Drawable? {
        return ResourcesCompat.getDrawable(resources, R.drawable.splash_bg, null)
    }

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        initViews()
    }

    private fun initViews() {
        // The click only shows the dialog; no request is sent until its confirm listener fires.
        cyLogoutBtn.setOnClickListener {
            CyConfirmBottomDialog.newInstance(
                "已申请注销，7日内没有再次使用\n该账号登录，即可注销成功",
                null,
                "我知道了"
            ).apply {
                setOnConfirmClickListener {
                    deactivate()
                }
            }.show(supportFragmentManager)
        }

        // trimIndent strips the shared leading indentation so each numbered term starts at the
        // left edge, while the blank lines between terms are kept.
        infoTv.text = """
            1. 申请注销后，若 7 日内没有再次使用该账号登录，即可注销成功；若 7 日内使用该账号登录过，将直接撤销您的注销请求；
            
            2. 账号成功注销后，您将无法登录、使用该账号；(即使您使用相同的手机号码再次注册也是一个全新的账号)
            
            3. 您对账号的注销行为将视为您自愿、主动放弃包括个人信息、互动信息、未结算收入及提现余额在内的所有内容、信息和资产，请自行备份并妥善处理您的该等内容、信息和资产；
            
            4. 为了保障订阅者的权益，您的未结算收入，都将全额原路返还给订阅者或解锁您作品的用户。
        """.trimIndent()
    }

    private fun loginOut() {
        lifecycleScope.launch {
            // After the flow come three callbacks in order: a no-op, one that clears the token and
            // opens login, and one that toasts the failure message.
            collectSimple(
                viewModel.logoutFlow(),
                {},
                {
                    // The token is cleared before navigating, so the login screen starts with no
                    // stored session.
                    PreferencesFactory.getUserPref().clearAcToken()
                    navigateToLogin()
                },
                { message: String ->
                    Toast.makeText(this@CySettingAccountDeleteActivity, "退出登录失败: $message", Toast.LENGTH_SHORT).show()
                }
            )
        }
    }

    private fun deactivate() {
        lifecycleScope.launch {
            collectSimple(
                viewModel.deactivateFlow(),
                {},
                {
                    // The token is cleared before the process is killed, so no session token
                    // remains stored for the next launch.
                    PreferencesFactory.getUserPref().clearAcToken()
                    // Close every activity and end the process once the account is deactivated
                    finishAffinity()
                    android.os.Process.killProcess(android.os.Process.myPid())
                },
                { message: String ->
                    Toast.makeText(this@CySettingAccountDeleteActivity, "注销失败: $message", Toast.LENGTH_SHORT).show()
                }
            )
        }
    }

    private fun navigateToLogin() {
        val intent = LoginActivity.getIntent(this)
        // CLEAR_TASK with NEW_TASK removes every activity already in the task, so pressing back
        // from login cannot return here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_setting_delete_account
    }

    override fun getRootBackgroundColor(): Int {
        // Returns a color resource id, not a resolved color value.
        return R.color.window_bg_color
    }

    override fun isActionBarVisible(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return "账号注销"
    }

    companion object {
        @JvmStatic
        fun enter(context: Context) {
            context.startActivity(getIntent(context))
        }

        @JvmStatic
        fun getIntent(context: Context): Intent {
            val intent = Intent(context, CySettingAccountDeleteActivity::class.java)
            // A non-Activity context has no task to join, so NEW_TASK is added; an Activity
            // context keeps the screen in the caller's task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
}
