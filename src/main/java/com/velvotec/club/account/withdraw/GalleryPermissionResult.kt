/*
 * Gallery permission callback: when permission is granted it opens the activity's gallery, and
 * when it is refused it shows a long toast.
 */
package com.velvotec.club.account.withdraw

import com.blankj.utilcode.util.ToastUtils
import com.common.assistant.utils.OnPermResult

class GalleryPermissionResult(
    private val activity: WithdrawSettingsActivity,
) : OnPermResult {
    override fun granted() {
        activity.openGallery()
    }

    override fun rejected() {
        ToastUtils.showLong("用户授权失败")
    }
}
