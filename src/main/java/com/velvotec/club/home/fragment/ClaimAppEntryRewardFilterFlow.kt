/*
 * Wraps an upstream claim-reward response flow so that collecting it yields only settled
 * responses.
 */
package com.velvotec.club.home.fragment

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.pindou.api.PinDouClaimRewardResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClaimAppEntryRewardFilterFlow(
    private val upstream: Flow<ApiResponse<PinDouClaimRewardResult>>
) : Flow<ApiResponse<PinDouClaimRewardResult>> {
    /**
     * Each collection starts a new collection of the upstream and wraps the caller's collector
     * again.
     */
    override suspend fun collect(collector: FlowCollector<ApiResponse<PinDouClaimRewardResult>>) {
        // Filtering happens per value inside the collector, so the upstream's order and completion
        // pass through.
        upstream.collect(ClaimAppEntryRewardFilterCollector(collector))
    }
}
