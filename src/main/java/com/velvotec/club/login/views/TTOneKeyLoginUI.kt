/*
 * Builds the UI configuration for a one-key login screen from app drawables, strings and colors
 * plus a caller-supplied view. The single method converts the screen width into the button and
 * privacy-text width, wraps a LoginLogoView in a custom view setting, and feeds everything into
 * one LoginUIConfig.Builder chain.
 */
package com.velvotec.club.login.views

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat

import com.velvotec.club.R
import com.common.bis.utils.DipUtils
import com.shlogin.sdk.tool.CLCustomViewSetting
import com.shlogin.sdk.tool.LoginUIConfig

object TTOneKeyLoginUI {

    fun getCConfig(context: Context, customView: View): LoginUIConfig {
        val logBtnBg = ContextCompat.getDrawable(context, R.drawable.cy_custom_btn_empty_black)
        // The screen width in pixels goes through px2dip and then loses 40, e.g. a px2dip result
        // of 360 gives a 320-wide button.
        val logBtnWidth = DipUtils.px2dip(context, DipUtils.getScreenWidth(context)) - 40
        val uncheckIcon = ContextCompat.getDrawable(
            context,
            R.drawable.cy_bottom_icon_unselected
        )
        val checkIcon = ContextCompat.getDrawable(context, R.drawable.cy_bottom_icon_selected)

        // Same value as logBtnWidth, so the privacy text spans the same width as the login button.
        val privacyWidth = DipUtils.px2dip(context, DipUtils.getScreenWidth(context)) - 40

        // The SDK logo is hidden further down, and this LoginLogoView is added as a custom view
        // 100 from the top.
        val clCustomViewSetting = CLCustomViewSetting()
        clCustomViewSetting.setView(LoginLogoView(context))
        clCustomViewSetting.setMargins(0, 100, 0, 0)

        val cancel = ContextCompat.getDrawable(context, R.drawable.cy_custom_nav_bar_back_icon)

        // The number field sits at offset 300 and the button at 360, so the button is 60 below it.
        // The agreement box starts unchecked with its tip disabled, and the two agreements fill
        // the slots around the privacy text pieces.
        return LoginUIConfig.Builder()
            .setNavText("")
            .setNavReturnImgPath(cancel)
            .setLogoHidden(true)
            .addCustomView(clCustomViewSetting)
            .setSloganHidden(true)
            .setNavReturnImgHidden(false)
            .setNumFieldOffsetY(300)
            .setNumberSize(30)
            .setNumberBold(true)
            .setLogBtnOffsetY(360)
            .setLogBtnImgPath(logBtnBg)
            .setLogBtnText(context.getString(R.string.cy_login_btn_text))
            .setLogBtnTextColor(ContextCompat.getColor(context, R.color.color_C4FF05))
            .setLogBtnHeight(53).setLogBtnWidth(logBtnWidth).setLogBtnTextSize(14)
            .setRelativeCustomView(customView, false, 20, 0, 20, 0, null)
            .setPrivacyState(false)
            .setPrivacyTextSize(12)
            .setCheckBoxMargin(0, 10, 0, 10)
            .setCheckBoxTipDisable(true)
            .setCheckBoxHidden(false)
            .setPrivacyOffsetBottomY(30)
            .setAppPrivacyColor(Color.parseColor("#B3B3B3"), Color.parseColor("#000000"))
            .setPrivacyWidth(privacyWidth)
            .setAppPrivacyOne("用户协议", "https://terms.example/user-agreement")
            .setAppPrivacyTwo("隐私政策", "https://terms.example/privacy-policy")
            .setPrivacyText("同意", "及", "", "", "并授权获取本机号码")
            .setUncheckedImgPath(uncheckIcon)
            .setCheckedImgPath(checkIcon)
            .setCheckBoxWH(24, 24)
            .build()
    }
}
