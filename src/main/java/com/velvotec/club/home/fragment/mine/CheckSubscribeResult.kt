/*
 * Result callback for the subscription check: it hides the loading dialog, then shows the not-open
 * dialog when there are no plans, or else launches the subscription support screen through the
 * fragment's launcher.
 */
package com.velvotec.club.home.fragment.mine

import com.velvotec.club.api.model.subscribe.response.SubscribePlanListResponse
import com.velvotec.club.api.model.user.response.CyUserInfoModel
import com.velvotec.club.subscribe.support.SubscriptionSupportActivity


class CheckSubscribeResult(
    private val fragment: CyMinePageFragment,
    private val userInfo: CyUserInfoModel?
) : Function1<SubscribePlanListResponse?, Unit> {
    override fun invoke(response: SubscribePlanListResponse?) {
        fragment.hideLoadingDialog()
        // A null response and a null list both count as empty, so either one leads to the not-open
        // dialog.
        if (response?.list.isNullOrEmpty()) {
            fragment.showUnOpenDialog()
        } else {
            // A null userInfo passes a null uid to getIntent.
            val intent = SubscriptionSupportActivity.getIntent(fragment.requireContext(), userInfo?.uid)
            fragment.subscriptionSupportLauncher.launch(intent)
        }
    }
}
