/*
 * Builds a Flow of ApiResponse values that asks the pay center, through CyClient, to wake up
 * payment for one order with a given pay method.
 */
package com.velvotec.club.post.detail

import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.model.pay.request.PayCenterWakeupRequest
import com.velvotec.club.api.model.pay.response.PayCenterWakeupResponse
import kotlinx.coroutines.flow.Flow

/**
 * 功能：创建唤醒支付中心的请求流。
 */
object WakeupWorkPayCenterFlow : Function2<String, String, Flow<ApiResponse<PayCenterWakeupResponse>>> {
    // 按传入 orderNo 与 payMethod 唤醒支付中心。
    override fun invoke(targetOrderNo: String, targetPayMethod: String): Flow<ApiResponse<PayCenterWakeupResponse>> =
        asFlow {
            // The caller supplies orderNo and payMethod. The appSchema value is a fixed constant
            // and is sent unchanged on every call.
            CyClient.cyApi.wakeupWorkPayCenter(
                PayCenterWakeupRequest(
                    orderNo = targetOrderNo,
                    payMethod = targetPayMethod,
                    appSchema = "cyapp0727%3A%2F%2F",
                )
            )
        }
}
