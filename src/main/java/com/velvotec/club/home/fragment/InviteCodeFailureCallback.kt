/*
 * Handles an invite-code failure by hiding the fragment's loading dialog, then showing a toast
 * with the message.
 */
package com.velvotec.club.home.fragment

import com.common.assistant.toast.etoast.EToastUtils

internal class InviteCodeFailureCallback(
    private val fragment: CyHomeFragment
) : (String) -> Unit {

    override fun invoke(message: String) {
        fragment.hideLoadingDialog()
        // ifBlank also replaces whitespace-only messages with the fixed fallback text.
        EToastUtils.show(message.ifBlank { "获取邀请码失败" })
    }
}
