/*
 * Privacy settings screen with three on/off toggles stored in the default MMKV instance, a row
 * that opens the permission screen, and a row to withdraw consent. initViews reads the stored info
 * and ad flags into fields and draws their icons through updateSwitch; each tap flips the field,
 * writes it back and redraws. The push toggle instead reads and writes MMKV directly on every tap.
 * Confirming withdrawal in a bottom dialog clears the agreement and token, then ends the process.
 */
package com.velvotec.club.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Process
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.business.core.libs.privacy.PrivacyAgreement
import com.velvotec.club.R
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.common.dialog.CyConfirmBottomDialog
import com.common.prefs.PreferencesFactory
import com.tencent.mmkv.MMKV

class CyPrivacyManagerActivity : CyBaseActivity() {


    companion object {
        @JvmStatic
        fun enter(context: Context) {
            context.startActivity(getIntent(context))
        }

        @JvmStatic
        fun getIntent(context: Context): Intent {
            val intent = Intent(context, CyPrivacyManagerActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
    private var privacyView: View? = null
    private var infoIntroView: LinearLayout? = null
    private var adIntroView: LinearLayout? = null

    private var infoSwitch: ImageView? = null
    private var adSwitch: ImageView? = null
    /**
     * Cached copies of the MMKV values under "isInfoOpen" and "isAdOpen". Both default to true
     * when nothing is stored, so a fresh install shows both switches on.
     */
    private var isInfoOpen = false
    private var isAdOpen = false
    override fun getContentViewId(): Int = R.layout.activity_setting_manager_privacy

    override fun getRootBackgroundColor(): Int = R.color.window_bg_color

    override fun getRootBackgroundDrawable() = ResourcesCompat.getDrawable(resources, R.drawable.splash_bg, null)

    override fun isActionBarVisible(): Boolean = true

    override fun getTitleText(): String = "隐私管理"

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        initViews()
        setupViews()
    }

    private fun setupViews() {
        findViewById<View>(R.id.permission_view)?.setOnClickListener {
            CyPermissionManagerActivity.enter(this)
        }
    }

    private fun initViews() {
        privacyView = findViewById(R.id.privacy_view)
        privacyView?.setOnClickListener {
            showCancelPrivacy()
        }


        infoIntroView = findViewById(R.id.info_intro_view)
        adIntroView = findViewById(R.id.ad_intro_view)
        adSwitch = findViewById(R.id.ad_switch)
        infoSwitch = findViewById(R.id.info_switch)

        this.isInfoOpen = MMKV.defaultMMKV().getBoolean("isInfoOpen", true)
        this.isAdOpen = MMKV.defaultMMKV().getBoolean("isAdOpen", true)
        updateSwitch()

        infoIntroView?.setOnClickListener {
            isInfoOpen = !isInfoOpen
            MMKV.defaultMMKV().putBoolean("isInfoOpen", isInfoOpen)
            updateSwitch()
        }
        adIntroView?.setOnClickListener {
            isAdOpen = !isAdOpen
            MMKV.defaultMMKV().putBoolean("isAdOpen", isAdOpen)
            updateSwitch()
        }

        // 消息推送开关
        val pushSwitch = findViewById<View>(R.id.push_switch) as ImageView
        // The push flag defaults to false, unlike the info and ad flags. It has no field, so each
        // tap reads the stored value, flips it, redraws the icon, then saves it. The cast of
        // push_switch to ImageView throws if that view is missing from the layout.
        pushSwitch.setImageResource(if (MMKV.defaultMMKV().getBoolean("user_push_tag", false)) R.drawable.icon_switch_on else R.drawable.icon_switch_off)
        findViewById<View>(R.id.info_push_view)?.setOnClickListener {
            val open = !MMKV.defaultMMKV().getBoolean("user_push_tag", false)
            pushSwitch.setImageResource(if (open) R.drawable.icon_switch_on else R.drawable.icon_switch_off)
            MMKV.defaultMMKV().putBoolean("user_push_tag", open)
        }
    }

    private fun updateSwitch() {
        infoSwitch?.setImageResource(if (isInfoOpen) R.drawable.icon_switch_on else R.drawable.icon_switch_off)
        adSwitch?.setImageResource(if (isAdOpen) R.drawable.icon_switch_on else R.drawable.icon_switch_off)
    }

    private fun showCancelPrivacy() {
        val dialog = CyConfirmBottomDialog.newInstance("是否确认撤回个人信息收集", "取消","继续撤回")
        dialog.setOnConfirmClickListener {
            // 确认撤回
            deactivate()
        }
        dialog.show(supportFragmentManager)
    }

    /**
     * The agreement flag and access token are written first. Then finishAffinity closes this
     * activity and those beneath it in the task, and killProcess ends the app so that no in-memory
     * session state outlives the withdrawal.
     */
    private fun deactivate() {
        // 隐私总撤回
        PrivacyAgreement.setPrivacyAgreementAgreed(this, false)
        PreferencesFactory.getUserPref().clearAcToken()
        finishAffinity()
        Process.killProcess(Process.myPid())
    }
}
