/*
 * Base for home-screen activities: it hides the action bar and back button, draws under a
 * translucent status bar with a transparent colour, and makes the back key exit only when pressed
 * twice within two seconds.
 */
package com.business.activity.base

import android.view.KeyEvent

import com.blankj.utilcode.util.ToastUtils
import com.business.core.common.util.CommonUtil
import com.velvotec.club.R
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.home.fragment.IHomeActivityCallBack

abstract class BaseHomeActivity : CyBaseActivity(), IHomeActivityCallBack {
    override fun isActionBarVisible(): Boolean {
        return false;
    }

    override fun hasBack(): Boolean = false

    override fun getTitleText(): String = "次芽"

    override fun onNavBarAlphaChange(value: Float) {

    }

    override fun fitSystemWindows(): Boolean {
        return false
    }

    override fun translucentStatus(): Boolean {
        return true
    }

    override fun statusBarColor(): Int {
        return R.color.transparent
    }

    /**
     * Time of the last back press that showed the prompt; starting at 0 makes the first press
     * always fall outside the 2000 ms window.
     */
    private var exitClickTime: Long = 0
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a press at t=10000 shows the toast, and a second press at t=11500
            // exits.
            if (System.currentTimeMillis() - exitClickTime > 2000) {
                ToastUtils.showShort("再按一次退出App")
                exitClickTime = System.currentTimeMillis()
            } else {
                CommonUtil.exitApp(this)
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
