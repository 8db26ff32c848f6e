/*
 * Requests an unlock order for one artwork from the API. It hands the returned order number,
 * together with the given pay method, to the activity's pay center launcher. A loading dialog is
 * shown at the start and hidden on both the success and the failure path. Each path must keep its
 * hideLoadingDialog call, or the dialog stays up.
 */
package com.velvotec.club.post.detail

import android.widget.Toast
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.pay.request.WorkPayCenterUnlockRequest
import com.velvotec.club.home.fragment.artwork.model.UserArtworkModel

/**
 * 创建作品解锁订单，成功后跳转到支付中心
 */
class CreateUnlockOrderFlow(
    private val artwork: UserArtworkModel,
    private val activity: CyPostDetailActivity,
    private val payMethod: Int
) {

    suspend operator fun invoke() {
        // asFlow wraps the single API call so that collectSimple can route its outcome to the
        // start, success and failure handlers.
        asFlow {
            CyClient.cyApi.unlockWorkPayCenter(WorkPayCenterUnlockRequest(artwork.id))
        }.collectSimple(
            onStart = {
                activity.showLoadingDialog("正在创建订单...")
            },
            onSuccess = { response ->
                activity.hideLoadingDialog()
                // ✅ 成功：跳转到支付中心
                response?.let {
                    // This runs only for a non-null response. A null response hides the dialog but
                    // starts no payment and shows no message.
                    activity.startWorkPayCenter(it.orderNo, payMethod)
                }
            },
            onFailure = { msg ->
                activity.hideLoadingDialog()
                Toast.makeText(
                    activity,
                    "创建订单失败: $msg",
                    Toast.LENGTH_SHORT
                ).show()
            }
        )
    }
}
