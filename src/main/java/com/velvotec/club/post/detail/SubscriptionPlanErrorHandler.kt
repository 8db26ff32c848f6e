/*
 * Subscription plan failure callback: it only hides the loading dialog and shows no message.
 */
package com.velvotec.club.post.detail

/**
 * 订阅方案失败处理Handler
 */
class SubscriptionPlanErrorHandler(
    private val activity: CyPostDetailActivity
) : (String) -> Unit {

    override fun invoke(it: String) {
        activity.hideLoadingDialog()
    }
}
