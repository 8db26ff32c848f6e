/*
 * Account-open result callback: it hides the loading dialog first, then lets the activity show the
 * status, passing a null response through unchanged.
 */
package com.velvotec.club.account.withdraw

import com.velvotec.club.api.model.wallet.response.HuifuAccountOpenResponse

class ShowHuifuAccountOpenStatus(
    private val activity: WithdrawSettingsActivity,
) : (HuifuAccountOpenResponse?) -> Unit {
    override fun invoke(response: HuifuAccountOpenResponse?) {
        activity.hideLoadingDialog()
        activity.showHuifuAccountStatus(response)
    }
}
