/*
 * Wraps a reward-overview flow and routes each collector through RewardOverviewFilterCollector, so
 * Loading and Initial values never reach it. Every collect call collects the upstream again.
 */
package com.velvotec.club.home.fragment

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.pindou.api.PinDouRewardOverview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RewardOverviewFilter(
    private val upstream: Flow<ApiResponse<PinDouRewardOverview>>
) : Flow<ApiResponse<PinDouRewardOverview>> {

    override suspend fun collect(collector: FlowCollector<ApiResponse<PinDouRewardOverview>>) {
        upstream.collect(RewardOverviewFilterCollector(collector))
    }
}
