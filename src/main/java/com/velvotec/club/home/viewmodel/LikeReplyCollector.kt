/*
 * Applies each reply-like response to the one reply with replyId, through viewModel.updateReply
 * and a LikeReplyUpdate. Errors set the message.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.model.bbs.response.BbsInteractionResponse
import kotlinx.coroutines.flow.FlowCollector

internal class LikeReplyCollector(
    private val viewModel: CommunityThreadDetailViewModel,
    private val replyId: Long,
) : FlowCollector<ApiResponse<BbsInteractionResponse>> {
    override suspend fun emit(response: ApiResponse<BbsInteractionResponse>) {
        when (response) {
            is ApiResponse.Success -> {
                val data = response.data ?: return
                // Uses stats.likeCount first and falls back to stats.count. Missing stats give
                // null.
                val count = data.stats?.likeCount ?: data.stats?.count
                // When no count is present, the reply is left untouched, including its liked flag.
                if (count != null) {
                    viewModel.updateReply(replyId, LikeReplyUpdate(count, data))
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
