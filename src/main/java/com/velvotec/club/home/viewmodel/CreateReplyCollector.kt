/*
 * Turns each response from a reply-creation flow into view model state. A success shows a message,
 * raises the thread's reply count and reloads the replies from the start. Business and network
 * errors only set the message, and any other response is ignored.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.model.bbs.response.BbsReplyCreateResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CreateReplyCollector(
    private val viewModel: CommunityThreadDetailViewModel,
) : FlowCollector<ApiResponse<BbsReplyCreateResponse>> {
    override suspend fun emit(response: ApiResponse<BbsReplyCreateResponse>) {
        when (response) {
            is ApiResponse.Success -> {
                viewModel._message.value = response.data?.message ?: "回复成功"
                // If the thread is null it stays null. A missing count is treated as 0, so a count
                // of 0 becomes 1 and 4 becomes 5.
                viewModel._thread.value = viewModel._thread.value?.copy(replyCount = (viewModel._thread.value?.replyCount ?: 0) + 1)
                viewModel.loadReplies(reset = true)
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
