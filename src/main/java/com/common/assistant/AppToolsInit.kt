package com.common.assistant

import android.app.Application
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.business.core.common.AppConfigMoudle
import com.business.core.common.IStatModel
import com.business.core.common.ui.IBaseUIController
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
