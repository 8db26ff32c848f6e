/*
 * Camera permission callback: when permission is granted it opens the activity's camera, and when
 * it is refused it shows a long toast instead.
 */
package com.velvotec.club.account.withdraw

import com.blankj.utilcode.util.ToastUtils
import com.common.assistant.utils.OnPermResult

class CameraPermissionResult(
    private val activity: WithdrawSettingsActivity,
) : OnPermResult {
    override fun granted() {
        activity.openCamera()
    }

    override fun rejected() {
        ToastUtils.showLong("用户授权失败")
    }
}
