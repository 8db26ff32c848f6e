/*
 * Wraps an upstream plaza-list flow so that collecting it yields only settled responses.
 */
package com.velvotec.club.home.fragment

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.pindou.api.PinDouPublication

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadPinDouPlazaFilterFlow(
    private val upstream: Flow<ApiResponse<List<PinDouPublication>>>
) : Flow<ApiResponse<List<PinDouPublication>>> {
    /**
     * Each collection starts a new upstream collection through a fresh collector.
     */
    override suspend fun collect(collector: FlowCollector<ApiResponse<List<PinDouPublication>>>) {
        upstream.collect(LoadPinDouPlazaFilterCollector(collector))
    }
}
