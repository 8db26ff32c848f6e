/*
 * Decides, after an account lookup, whether to show the existing account or to submit the four
 * captured form values to open a new one.
 */
package com.velvotec.club.account.withdraw

import com.velvotec.club.api.model.wallet.response.HuifuAccountInfoResponse

class CheckLocalHuifuAccountResult(
    private val activity: WithdrawSettingsActivity,
    private val realName: String,
    private val idCardNo: String,
    private val bankCardNo: String,
    private val mobile: String,
) : (HuifuAccountInfoResponse?) -> Unit {
    override fun invoke(response: HuifuAccountInfoResponse?) {
        // A null response and a response with a null id are both treated as no existing account.
        if (response != null && response.id != null) {
            activity.hideLoadingDialog()
            activity.showLocalHuifuAccountStatus(response, true)
            return
        }

        // The loading dialog is not hidden on this path, only on the found-account path above.
        activity.submitHuifuAccount(realName, idCardNo, bankCardNo, mobile)
    }
}
