package com.common.assistant

import android.app.Application
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.business.core.common.AppConfigMoudle
import com.business.core.common.IStatModel
import com.business.core.common.ui.IBaseUIController
import com.business.core.libs.tools.share.api.CLShareConfigure
import com.business.core.libs.tools.share.api.CyShare
import com.velvotec.club.R

/**
 * Start-up of the app's tool libraries, split by the privacy gate: initBeforePrivacy only sets up
 * local tools that collect nothing; initAfterPrivacy runs once the user has agreed.
 */
class AppToolsInit(private val app: Application) {

    fun initBeforePrivacy() {
        Utils.init(app)
        // Image loader (UIL) and the default title-bar look of the base activities.
        AppConfigMoudle.init(app, object : AppConfigMoudle.InitParams {
            override fun getBaseUIParams(): IBaseUIController.BaseUIParams = uiParams()

            override fun getStatModels(): List<IStatModel> = emptyList()

            override fun getWebUrl(): AppConfigMoudle.WebUrl? = null
        })
    }

    fun initAfterPrivacy() {
        // The consent-gated SDKs (network, stats, downloads, WeChat, online params) are started
        // by CyApplication.initSdk itself; make sure the tool base is ready for them.
        if (AppConfigMoudle.getApp() == null) {
            initBeforePrivacy()
        }
        // The share SDKs' keys, as TgFragmentActivity.resetSocialInfo sets them, so that a share
        // made before any scheme share reaches WeChat and QQ.
        CyShare.ins.initCLShareConfigure(
            CLShareConfigure.Builder(app)
                .initQQConfig("1234", "2345")
                .initWechatConfig(KeyConstant.getWxAppId(), KeyConstant.getWxAppSecret())
                .addDefaultIcon("http://picture.example/public/icon/app_icon-60@2x.png")
                .build()
        )
    }

    private fun uiParams(): IBaseUIController.BaseUIParams {
        return object : IBaseUIController.BaseUIParams {
            override fun getBarBgColor(): Int = ContextCompat.getColor(app, R.color.transparent)

            override fun getTitleTextColor(): Int = ContextCompat.getColor(app, R.color.black)

            override fun getTitleHeight(): Int = (60 * app.resources.displayMetrics.density + 0.5f).toInt()

            override fun getBarDiverColor(): Int = ContextCompat.getColor(app, R.color.text_333333)

            override fun getBackDrawable(): Int = R.drawable.cy_custom_nav_bar_back_icon
        }
    }
}
