/*
 * Base activity that rescales its resources to the design size from AppDefine, using
 * AdaptScreenUtils from utilcode.
 */
package com.business.core.common.ui.activity

import android.content.res.Resources
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.ScreenUtils
import com.business.activity.base.TgFragmentActivity
import com.common.utils.AppDefine

abstract class AutoBaseActivity : TgFragmentActivity() {

    override fun getResources(): Resources {
        // Orientation is checked on each call: portrait adapts to designWidth, landscape to
        // designHeight.
        return if (ScreenUtils.isPortrait()) {
            AdaptScreenUtils.adaptWidth(super.getResources(), AppDefine.designWidth)
        } else {
            AdaptScreenUtils.adaptHeight(super.getResources(), AppDefine.designHeight)
        }
    }

}
