/*
 * Subscription plan callback: opens the subscription support screen for the creator uid when any
 * plan exists; otherwise it toasts that no plan is set.
 */
package com.velvotec.club.post.detail

import android.widget.Toast

import com.velvotec.club.api.model.subscribe.response.SubscribePlanListResponse
import com.velvotec.club.subscribe.support.SubscriptionSupportActivity

/**
 * 订阅方案成功处理Handler
 */
class SubscriptionPlanHandler(
    private val activity: CyPostDetailActivity,
    private val uid: String
) : (SubscribePlanListResponse?) -> Unit {

    override fun invoke(response: SubscribePlanListResponse?) {
        activity.hideLoadingDialog()
        // A null response, a null list and an empty list all count as no plans.
        val hasPlans = !response?.list.isNullOrEmpty()
        if (hasPlans) {
            // The uid comes from the constructor, not from the response.
            val intent = SubscriptionSupportActivity.getIntent(activity, uid)
            activity.subscriptionSupportLauncher.launch(intent)
        } else {
            Toast.makeText(activity, "该创作者还未设置订阅方案", Toast.LENGTH_SHORT).show()
        }
    }
}
