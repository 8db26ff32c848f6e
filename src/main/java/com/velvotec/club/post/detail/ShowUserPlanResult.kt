package com.velvotec.club.post.detail

import com.velvotec.club.api.model.subscribe.response.SubscribePlanListResponse

/**
 * 订阅方案查询成功：有方案时打开订阅页，否则提示（同 SubscriptionPlanHandler）。
 */
class ShowUserPlanResult(
    activity: CyPostDetailActivity,
    uid: String,
) : (SubscribePlanListResponse?) -> Unit {

    private val handler = SubscriptionPlanHandler(activity, uid)

    override fun invoke(response: SubscribePlanListResponse?) {
        handler(response)
    }
}
