/*
 * Wraps a redeem-response flow and passes each collector through RedeemInviteCodeFilterCollector,
 * which drops Loading and Initial values. Every collect call collects the upstream again.
 */
package com.velvotec.club.home.fragment

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.pindou.api.PinDouInviteRedeemResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RedeemInviteCodeFilter(
    private val upstream: Flow<ApiResponse<PinDouInviteRedeemResponse>>
) : Flow<ApiResponse<PinDouInviteRedeemResponse>> {

    override suspend fun collect(collector: FlowCollector<ApiResponse<PinDouInviteRedeemResponse>>) {
        upstream.collect(RedeemInviteCodeFilterCollector(collector))
    }
}
