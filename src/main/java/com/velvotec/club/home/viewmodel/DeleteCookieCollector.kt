/*
 * Turns each delete-cookie response into a message on the model's _actionMessage. Only a success
 * also calls refreshHeader.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.model.bbs.response.BbsDeleteCookieResponse
import kotlinx.coroutines.flow.FlowCollector

private class DeleteCookieCollector(
    private val model: CyCommunityViewModel,
) : FlowCollector<ApiResponse<BbsDeleteCookieResponse>> {
    override suspend fun emit(value: ApiResponse<BbsDeleteCookieResponse>) {
        // Any variant other than the three handled here leaves the message unchanged.
        when (value) {
            is ApiResponse.Success -> {
                // If data or its message is null, a fixed success text is used. The message is set
                // before refreshHeader runs.
                model._actionMessage.value = value.data?.message ?: "删除成功"
                model.refreshHeader()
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
