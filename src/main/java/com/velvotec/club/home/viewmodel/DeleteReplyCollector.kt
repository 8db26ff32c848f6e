/*
 * Turns each reply-deletion response into view model state. A success sets a message, lowers the
 * reply count and removes the reply from the local list without reloading. Errors only set the
 * message.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.model.bbs.response.BbsReplyDeleteResponse
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteReplyCollector(
    private val viewModel: CommunityThreadDetailViewModel,
    private val replyId: Long,
) : FlowCollector<ApiResponse<BbsReplyDeleteResponse>> {
    override suspend fun emit(response: ApiResponse<BbsReplyDeleteResponse>) {
        when (response) {
            is ApiResponse.Success -> {
                viewModel._message.value = response.data?.message ?: "回复已删除"
                // A null count defaults to 1 and is raised to at least 1 before subtracting, so
                // the result never drops below 0: 3 becomes 2, and 0 stays 0.
                viewModel._thread.value = viewModel._thread.value?.copy(
                    replyCount = (viewModel._thread.value?.replyCount ?: 1).coerceAtLeast(1) - 1,
                )
                // Drops every reply with the deleted id, then runs the remaining list through
                // enrichReplies again.
                viewModel._replies.value = viewModel.enrichReplies(viewModel._replies.value.filterNot { it.id == replyId })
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
