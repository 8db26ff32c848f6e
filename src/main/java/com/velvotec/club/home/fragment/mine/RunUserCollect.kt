/*
 * Toggles the collect state of the target: it picks the remove flow if the target is already
 * collected and the add flow if not, then collects it with loading, success and error callbacks
 * bound to this fragment.
 */
package com.velvotec.club.home.fragment.mine

import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.user.response.CyUserInfoModel

suspend fun CyMinePageFragment.runUserCollect(
    isCollected: Boolean,
    targetId: String,
    userInfo: CyUserInfoModel
) {
    val flow = if (isCollected) {
        viewModel.removeCollectFlow(targetId)
    } else {
        viewModel.addCollectFlow(targetId)
    }

    flow.collectSimple(
        onStart = CollectShowLoading(this),
        onSuccess = CollectSuccess(this, isCollected, userInfo),
        onError = CollectError(this),
    )
}
