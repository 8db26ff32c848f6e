/*
 * Marks a thread as SAGE through BbsCommunityActions and reflects each response in the view model.
 * On success it posts the server message or a fallback, updates the cached thread with applySaged
 * and lowers the remaining sage count, clamped at zero.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.home.repository.BbsCommunityActions

internal suspend fun CommunityThreadDetailViewModel.sageThread(serial: Long) {
    BbsCommunityActions.sageThread(serial).collect { response ->
        when (response) {
            is ApiResponse.Success -> {
                _message.value = response.data?.message ?: "SAGE 设置成功"
                _thread.value = _thread.value?.let(BbsCommunityActions::applySaged)
                _sageCount.value = (_sageCount.value - 1).coerceAtLeast(0)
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
