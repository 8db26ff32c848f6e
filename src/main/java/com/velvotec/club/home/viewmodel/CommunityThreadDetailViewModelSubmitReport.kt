/*
 * Runs a report request function with the given reason and content and turns each emitted response
 * into a user message. The message is the server's success text or a fallback, the business error
 * message, or a network error notice. Other response kinds are ignored.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.model.bbs.response.BbsReportCreateResponse
import kotlinx.coroutines.flow.Flow

internal suspend fun CommunityThreadDetailViewModel.submitReport(
    request: (String, String?) -> Flow<ApiResponse<BbsReportCreateResponse>>,
    reason: String,
    content: String?
) {
    request(reason, content).collect { response ->
        when (response) {
            is ApiResponse.Success -> {
                _message.value = response.data?.message ?: "举报已提交"
            }

            is ApiResponse.BusinessError -> {
                _message.value = response.message
            }

            is ApiResponse.NetworkError -> {
                _message.value = "网络异常，请稍后重试"
            }
            else -> Unit
        }
    }
}
