/*
 * Turns each thread-deletion response into view model state. A success sets a message, lowers the
 * delete-power counter and signals through _threadDeleted. Errors only set the message.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.model.bbs.response.BbsThreadDeleteResponse
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteThreadCollector(
    private val viewModel: CommunityThreadDetailViewModel,
) : FlowCollector<ApiResponse<BbsThreadDeleteResponse>> {
    override suspend fun emit(response: ApiResponse<BbsThreadDeleteResponse>) {
        when (response) {
            is ApiResponse.Success -> {
                viewModel._message.value = response.data?.message ?: "帖子已删除"
                // The result is floored at 0, so a counter already at 0 stays at 0 instead of
                // reaching -1.
                viewModel._deletePowerCount.value = (viewModel._deletePowerCount.value - 1).coerceAtLeast(0)
                // This runs after the message and counter are set, so anything reacting to the
                // event sees both values.
                viewModel._threadDeleted.emit(Unit)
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
