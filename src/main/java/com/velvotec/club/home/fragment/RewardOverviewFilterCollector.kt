/*
 * Forwards reward-overview responses to the wrapped collector unless they are Loading or Initial.
 * The remaining values keep their upstream order.
 */
package com.velvotec.club.home.fragment

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.pindou.api.PinDouRewardOverview
import kotlinx.coroutines.flow.FlowCollector

class RewardOverviewFilterCollector(
    private val collector: FlowCollector<ApiResponse<PinDouRewardOverview>>
) : FlowCollector<ApiResponse<PinDouRewardOverview>> {

    override suspend fun emit(value: ApiResponse<PinDouRewardOverview>) {
        // Filtered values are skipped silently, and nothing is emitted in their place.
        if (value !is ApiResponse.Loading && value !is ApiResponse.Initial) {
            collector.emit(value)
        }
    }
}
