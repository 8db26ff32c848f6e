/*
 * Shows a found account's status with false as the second argument, unlike the submit-time check
 * that passes true; a null response or null id is ignored.
 */
package com.velvotec.club.account.withdraw

import com.velvotec.club.api.model.wallet.response.HuifuAccountInfoResponse

class ShowLocalHuifuStatusIfFound(
    private val activity: WithdrawSettingsActivity,
) : (HuifuAccountInfoResponse?) -> Unit {
    override fun invoke(response: HuifuAccountInfoResponse?) {
        if (response == null || response.id == null) return
        activity.showLocalHuifuAccountStatus(response, false)
    }
}
