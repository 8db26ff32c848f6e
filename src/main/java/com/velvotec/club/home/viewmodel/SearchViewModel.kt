/*
 * Serves the home search screen with a user-search flow and a follow or unfollow call to the
 * PinDou API. Both results are ApiResponse values. The follow path builds its own response: it
 * needs both HTTP success and a body success flag to return Success. It reports other outcomes as
 * BusinessError and maps thrown errors to NetworkError. Coroutine cancellation passes through
 * unchanged.
 */
package com.velvotec.club.home.viewmodel

import androidx.lifecycle.ViewModel
import com.velvotec.club.api.CyApi
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.model.user.request.SearchUserRequest
import com.velvotec.club.api.model.user.response.SearchUserResponse
import com.velvotec.club.pindou.api.PinDouApi
import com.velvotec.club.pindou.api.PinDouClient
import com.velvotec.club.pindou.api.PinDouFollowInfo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow

/**
 * 首页搜索用户 ViewModel。
 */
class SearchViewModel : ViewModel() {
    private val api: CyApi = CyClient.cyApi
    private val pinDouApi: PinDouApi = PinDouClient.api

    /** 搜索用户。 */
    fun searchUser(keywords: String): Flow<ApiResponse<SearchUserResponse>> {
        return asFlow { api.searchUser(SearchUserRequest(keywords)) }
    }

    /**
     * 更新拼豆关注关系：following 为 true 时关注，否则取消关注。
     */
    suspend fun updatePinDouFollow(uuid: String, following: Boolean): ApiResponse<PinDouFollowInfo?> {
        return try {
            val response = if (following) pinDouApi.follow(uuid) else pinDouApi.unfollow(uuid)
            val body = response.body()
            // A successful HTTP status whose body has isSuccess false, or no body, is still
            // treated as a business error.
            if (response.isSuccessful && body?.isSuccess == true) {
                ApiResponse.Success(body.data, body.code, body.message)
            } else {
                // When no body was parsed, the HTTP status code and message are used instead.
                ApiResponse.BusinessError(
                    code = body?.code ?: response.code(),
                    message = body?.message ?: response.message()
                )
            }
        } catch (t: Throwable) {
            // Rethrowing cancellation keeps the calling coroutine cancellable instead of turning
            // cancellation into a NetworkError.
            if (t is CancellationException) throw t
            ApiResponse.NetworkError(t)
        }
    }
}
