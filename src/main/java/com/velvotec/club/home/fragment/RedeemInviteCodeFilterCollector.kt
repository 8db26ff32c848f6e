/*
 * Forwards redeem responses to the wrapped collector only when they are neither Loading nor
 * Initial. The remaining ApiResponse values reach downstream in upstream order.
 */
package com.velvotec.club.home.fragment

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.pindou.api.PinDouInviteRedeemResponse
import kotlinx.coroutines.flow.FlowCollector

class RedeemInviteCodeFilterCollector(
    private val collector: FlowCollector<ApiResponse<PinDouInviteRedeemResponse>>
) : FlowCollector<ApiResponse<PinDouInviteRedeemResponse>> {

    override suspend fun emit(value: ApiResponse<PinDouInviteRedeemResponse>) {
        // A dropped value returns at once and never reaches the wrapped collector.
        if (value !is ApiResponse.Loading && value !is ApiResponse.Initial) {
            collector.emit(value)
        }
    }
}
