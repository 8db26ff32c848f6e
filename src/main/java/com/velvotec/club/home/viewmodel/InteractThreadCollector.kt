/*
 * Turns each thread-interaction response into view model state. On a success with data, it merges
 * the result into the current thread through BbsCommunityActions.applyThreadInteraction and emits
 * a change event. Business and network errors set the message.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.model.bbs.response.BbsInteractionResponse
import com.velvotec.club.home.repository.BbsCommunityActions
import kotlinx.coroutines.flow.FlowCollector

internal class InteractThreadCollector(
    private val action: String,
    private val viewModel: CommunityThreadDetailViewModel,
) : FlowCollector<ApiResponse<BbsInteractionResponse>> {
    override suspend fun emit(response: ApiResponse<BbsInteractionResponse>) {
        when (response) {
            is ApiResponse.Success -> {
                // A success with null data changes nothing and emits no event.
                response.data?.let { data ->
                    viewModel._thread.value = viewModel._thread.value?.let { thread ->
                        BbsCommunityActions.applyThreadInteraction(thread, data)
                    }
                    // The event is emitted even when the thread is null and so stays unchanged.
                    viewModel._threadInteractionChanged.emit(Unit)
                }
            }
            is ApiResponse.BusinessError -> {
                viewModel._message.value = response.message
            }
            is ApiResponse.NetworkError -> {
                viewModel._message.value = "网络异常，请稍后重试"
            }
            else -> Unit
        }
    }
}
