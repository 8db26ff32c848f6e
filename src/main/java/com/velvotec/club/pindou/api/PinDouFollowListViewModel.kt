/*
 * Wraps the follow-list and follow/unfollow API calls, turning each HTTP response into an
 * ApiResponse. The result is Success only when the HTTP call succeeded and the body reports
 * success with non-null data. Any other response is a BusinessError, and a thrown exception
 * becomes a NetworkError.
 */
package com.velvotec.club.pindou.api

import androidx.lifecycle.ViewModel
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.pindou.PinDouFollowListActivity
import java.util.concurrent.CancellationException

class PinDouFollowListViewModel : ViewModel() {

    private val api = PinDouClient.api

    suspend fun followList(
        uuid: String,
        source: PinDouFollowListActivity.Source,
        page: Int,
        pageSize: Int,
    ): ApiResponse<PinDouListData<PinDouAuthor>> {
        return try {
            // The source only picks the endpoint; both get the same uuid and paging arguments.
            val response = when (source) {
                PinDouFollowListActivity.Source.FOLLOWERS -> api.followers(uuid, page, pageSize)
                PinDouFollowListActivity.Source.FOLLOWING -> api.following(uuid, page, pageSize)
            }
            val body = response.body()
            if (response.isSuccessful && body != null && body.isSuccess() && body.data != null) {
                ApiResponse.Success(body.data, body.code, body.message)
            } else {
                // Code and message come from the body when present, else from the HTTP status, so
                // a 500 with no parsable body gives BusinessError(500, status message).
                ApiResponse.BusinessError(body?.code ?: response.code(), body?.message ?: response.message())
            }
        } catch (e: Throwable) {
            // Rethrown so coroutine cancellation propagates instead of being reported as a network
            // failure.
            if (e is CancellationException) throw e
            ApiResponse.NetworkError(e)
        }
    }

    suspend fun updatePinDouFollow(uuid: String, following: Boolean): ApiResponse<PinDouFollowInfo> {
        return try {
            // following = true sends a follow request and false sends an unfollow; both return the
            // resulting follow info.
            val response = if (following) api.follow(uuid) else api.unfollow(uuid)
            val body = response.body()
            if (response.isSuccessful && body != null && body.isSuccess() && body.data != null) {
                ApiResponse.Success(body.data, body.code, body.message)
            } else {
                ApiResponse.BusinessError(body?.code ?: response.code(), body?.message ?: response.message())
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            ApiResponse.NetworkError(e)
        }
    }
}
