/*
 * Fetches the plan list for uid through the activity's view model and sends its loading, success
 * and error states to the three ShowUserPlan handlers.
 */
package com.velvotec.club.post.detail

import com.velvotec.club.api.common.collectSimple
import kotlinx.coroutines.CoroutineScope

/**
 * 功能：收集当前用户日常安排列表。
 */
class CollectUserPlanList(
    private val activity: CyPostDetailActivity,
    private val uid: String,
) {
    /**
     * Each call builds a new request from getUserPlanList and collects it once.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.viewModel.getUserPlanList(uid)
            .collectSimple(
                onLoading = ShowUserPlanLoading(activity),
                onSuccess = ShowUserPlanResult(activity, uid),
                onError = ShowUserPlanError(activity),
            )
    }
}
