/*
 * Turns each create-thread response into a message on the model's _actionMessage. A success also
 * calls refreshThreads with the model's lastSelectedIndices and lastBoards.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.model.bbs.response.BbsThreadCreateResponse
import kotlinx.coroutines.flow.FlowCollector

private class CreateThreadCollector(
    private val model: CyCommunityViewModel,
) : FlowCollector<ApiResponse<BbsThreadCreateResponse>> {
    override suspend fun emit(value: ApiResponse<BbsThreadCreateResponse>) {
        // Any ApiResponse variant other than these three leaves the message unchanged.
        when (value) {
            is ApiResponse.Success -> {
                val data = value.data
                // With a displaySerial of 42, the success text gets " 42" appended. If data or its
                // serial is null, the plain success text is used.
                model._actionMessage.value =
                    data?.displaySerial?.let { "发帖成功 $it" }
                        ?: "发帖成功"
                model.refreshThreads(
                    selectedIndices = model.lastSelectedIndices,
                    boards = model.lastBoards,
                )
            }

            is ApiResponse.BusinessError -> {
                model._actionMessage.value = value.message
            }

            is ApiResponse.NetworkError -> {
                model._actionMessage.value =
                    "网络异常，请稍后重试"
            }
            else -> Unit
        }
    }
}
