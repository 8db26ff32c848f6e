/*
 * Handles an invite-code result by hiding the fragment's loading dialog, then opening the invite
 * dialog with the code and optional share URL, or showing a toast when no code exists.
 */
package com.velvotec.club.home.fragment

import com.velvotec.club.api.model.invite.InviteCodeResponse
import com.velvotec.club.invite.InviteFriendDialog
import com.common.assistant.toast.etoast.EToastUtils

internal class InviteCodeSuccessCallback(
    private val fragment: CyHomeFragment
) : (InviteCodeResponse?) -> Unit {

    override fun invoke(codePayload: InviteCodeResponse?) {
        fragment.hideLoadingDialog()
        // A null payload or a null code both become an empty string, so they take the toast
        // branch.
        val code = codePayload?.inviteCode.orEmpty()
        if (code.isBlank()) {
            EToastUtils.show("邀请码为空")
        } else {
            InviteFriendDialog.show(fragment.requireContext(), code, codePayload?.shareUrl)
        }
    }
}
