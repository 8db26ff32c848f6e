package com.velvotec.club.post.detail

/**
 * 订阅方案查询失败：只关闭加载框（同 SubscriptionPlanErrorHandler）。
 */
class ShowUserPlanError(activity: CyPostDetailActivity) : (String) -> Unit {

    private val handler = SubscriptionPlanErrorHandler(activity)

    override fun invoke(message: String) {
        handler(message)
    }
}
