/*
 * Builds a Flow of ApiResponse values for one pay center status query by wrapping the CyClient
 * call in asFlow.
 */
package com.velvotec.club.post.detail

import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.model.pay.request.PayCenterQueryRequest
import com.velvotec.club.api.model.pay.response.PayCenterQueryResponse
import kotlinx.coroutines.flow.Flow

/**
 * 功能：创建支付中心查询请求流。
 */
object QueryWorkPayCenterFlow : Function1<String, Flow<ApiResponse<PayCenterQueryResponse>>> {
    // 按传入 orderNo 查询支付中心状态。
    override fun invoke(targetOrderNo: String): Flow<ApiResponse<PayCenterQueryResponse>> =
        asFlow {
            // Only orderNo goes into the request. The call sits inside the asFlow block, so asFlow
            // decides when it runs and how its result or failure becomes an ApiResponse.
            CyClient.cyApi.queryWorkPayCenter(
                PayCenterQueryRequest(orderNo = targetOrderNo)
            )
        }
}
