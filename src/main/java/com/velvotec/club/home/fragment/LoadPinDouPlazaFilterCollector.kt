/*
 * Wraps a downstream collector so that only settled plaza-list responses reach it, forwarding them
 * unchanged.
 */
package com.velvotec.club.home.fragment

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.pindou.api.PinDouPublication

import kotlinx.coroutines.flow.FlowCollector

// Passes on only settled responses, dropping Loading and Initial states.
class LoadPinDouPlazaFilterCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value must be an ApiResponse; any other type makes this cast throw.
        val response = value as ApiResponse<List<PinDouPublication>>
        // Dropped values are never emitted downstream.
        if (response is ApiResponse.Loading || response is ApiResponse.Initial) return
        collector.emit(value)
    }
}
