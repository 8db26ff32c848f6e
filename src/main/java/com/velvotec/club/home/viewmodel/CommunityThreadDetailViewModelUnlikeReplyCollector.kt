/*
 * Collects the responses of an unlike request for one reply and applies them to the view model. A
 * successful response with data updates that reply's unlike count and unliked flag through
 * updateReply. Business and network errors post a message instead, and other responses are
 * ignored.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.model.bbs.response.BbsInteractionResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CommunityThreadDetailViewModelUnlikeReplyCollector(
    private val viewModel: CommunityThreadDetailViewModel,
    private val replyId: Long
) : FlowCollector<ApiResponse<BbsInteractionResponse>> {
    override suspend fun emit(response: ApiResponse<BbsInteractionResponse>) {
        when (response) {
            is ApiResponse.Success -> {
                val result = response.data ?: return
                // Falls back to the generic count when no unlike-specific count is present. If
                // both are null, the reply is left unchanged.
                val count = result.stats?.unlikeCount ?: result.stats?.count

                if (count != null) {
                    viewModel.updateReply(replyId) {
                        it.copy(
                            unlikeCount = count,
                            isUnliked = result.isActive
                        )
                    }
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
