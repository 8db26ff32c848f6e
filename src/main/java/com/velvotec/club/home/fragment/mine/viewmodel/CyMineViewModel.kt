/*
 * Loads the signed-in or a given user's profile from CyApi, adds PinDou author stats and follow
 * counts fetched side by side, and publishes the result through a StateFlow the screen observes.
 * When no uid is passed, the merged profile also becomes CyUserManager.currentUser. Collect,
 * uncollect and plan-list calls are handed back as flows for the caller to collect. Follow
 * toggling is a suspend call that folds the HTTP outcome into an ApiResponse.
 */
package com.velvotec.club.home.fragment.mine.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvotec.club.api.CyApi
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.model.collect.request.CollectRequest
import com.velvotec.club.api.model.subscribe.request.SubscribePlanListRequest
import com.velvotec.club.api.model.subscribe.response.SubscribePlanListResponse
import com.velvotec.club.api.model.user.request.UserProfileRequest
import com.velvotec.club.api.model.user.response.CyUserInfoModel
import com.velvotec.club.pindou.api.PinDouApi
import com.velvotec.club.pindou.api.PinDouClient
import com.velvotec.club.pindou.api.PinDouFollowInfo
import com.velvotec.club.user.CyUserManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CyMineViewModel : ViewModel() {
    private val api: CyApi = CyClient.getCyApi()
    private val pinDouApi: PinDouApi = PinDouClient.api

    /**
     * Starts as Initial. A Success with data is published only after the PinDou merge; every other
     * response is published unchanged.
     */
    private val _userProfileState = MutableStateFlow<ApiResponse<CyUserInfoModel>>(ApiResponse.Initial)
    val userProfileState: StateFlow<ApiResponse<CyUserInfoModel>> = _userProfileState.asStateFlow()

    fun loadUserProfile(uid: String? = null) {
        Log.d(TAG, "loadUserProfile request path=/app/user/profile uid=${uid.orEmpty()}")
        viewModelScope.launch {
            asFlow { api.getUserProfile(UserProfileRequest(uid)) }
                .collect { response ->
                    when (response) {
                        is ApiResponse.Success -> {
                            val userInfo = response.data
                            if (userInfo != null) {
                                val merged = mergePinDouProfile(userInfo)
                                Log.d(
                                    TAG,
                                    "loadUserProfile success uid=${merged.uid.orEmpty()}, uuid=${merged.uuid.orEmpty()}, nickname=${merged.nickname.orEmpty()}"
                                )
                                _userProfileState.value = ApiResponse.Success(merged, response.code, response.message)
                                // Only a request without a uid updates the shared current user, so
                                // viewing someone else's profile leaves it untouched.
                                if (uid == null) {
                                    CyUserManager.currentUser = merged
                                }
                                // Skips the assignment below, which would overwrite the merged
                                // profile with the raw, unmerged response.
                                return@collect
                            } else {
                                Log.d(TAG, "loadUserProfile success data=null uid=${uid.orEmpty()}")
                            }
                        }

                        is ApiResponse.BusinessError -> {
                            Log.e(TAG, "loadUserProfile businessError uid=${uid.orEmpty()}, code=${response.code}, message=${response.message}")
                        }

                        is ApiResponse.NetworkError -> {
                            Log.e(TAG, "loadUserProfile networkError uid=${uid.orEmpty()}", response.throwable)
                        }

                        else -> {}
                    }
                    // Reached for a Success with null data, errors and any other state, so the
                    // observer still sees a non-Initial result.
                    _userProfileState.value = response
                }
        }
    }

    // Adds PinDou author stats and follow counts when the user has a PinDou uuid.
    private suspend fun mergePinDouProfile(userInfo: CyUserInfoModel): CyUserInfoModel {
        // A null or blank uuid returns the profile as received, keeping its existing counts rather
        // than zeroing them.
        val uuid = userInfo.uuid?.takeIf { it.isNotBlank() } ?: return userInfo
        Log.d(TAG, "authorStats/followInfo request uuid=$uuid")
        // Both requests start before either is awaited, so they run at the same time. A thrown
        // error becomes null instead of failing the profile load.
        val statsDeferred = viewModelScope.async {
            runCatching {
                pinDouApi.authorStats(uuid).body()
            }.getOrNull()
        }
        val followDeferred = viewModelScope.async {
            runCatching {
                pinDouApi.followInfo(uuid).body()
            }.getOrNull()
        }
        // A null body or a body whose isSuccess is false also yields null. For example, if stats
        // fails and follow returns followersCount 12, the copy has totalLikes 0 and followersCount
        // 12.
        val stats = statsDeferred.await()
            ?.takeIf { it.isSuccess }
            ?.data
        val follow = followDeferred.await()
            ?.takeIf { it.isSuccess }
            ?.data
        Log.d(
            TAG,
            "authorStats/followInfo result uuid=$uuid, stats=${stats != null}, follow=${follow != null}"
        )

        return userInfo.copy(
            totalLikes = stats?.totalLikes ?: 0,
            totalFavorites = stats?.totalFavorites ?: 0,
            totalViews = stats?.totalViews ?: 0,
            followersCount = follow?.followersCount ?: 0,
            followingCount = follow?.followingCount ?: 0,
            isFollowing = follow?.isFollowing ?: false
        )
    }

    fun addCollectFlow(targetId: String?): Flow<ApiResponse<Boolean>> {
        val request = CollectRequest(1, targetId)
        return asFlow { api.addCollect(request) }
    }

    fun removeCollectFlow(targetId: String?): Flow<ApiResponse<Boolean>> {
        val request = CollectRequest(1, targetId)
        return asFlow { api.removeCollect(request) }
    }

    fun getUserPlanList(uid: String): Flow<ApiResponse<SubscribePlanListResponse>> {
        val request = SubscribePlanListRequest(uid, 1, 1)
        return asFlow { api.getSubscribePlanList(request) }
    }

    /**
     * Sends follow when following is true, otherwise unfollow. Success needs a successful HTTP
     * status, a body and body.isSuccess together. Otherwise the BusinessError takes the body's
     * code and message, falling back to the HTTP status: an HTTP 500 with no body gives code 500
     * and the response's message.
     */
    suspend fun updatePinDouFollow(uuid: String, following: Boolean): ApiResponse<PinDouFollowInfo?> {
        return runCatching {
            val response = if (following) {
                pinDouApi.follow(uuid)
            } else {
                pinDouApi.unfollow(uuid)
            }
            val body = response.body()
            if (response.isSuccessful && body != null && body.isSuccess) {
                ApiResponse.Success(body.data, body.code, body.message)
            } else {
                ApiResponse.BusinessError(body?.code ?: response.code(), body?.message ?: response.message())
            }
        }.getOrElse { throwable ->
            if (throwable is CancellationException) {
                // Rethrown so that coroutine cancellation still propagates instead of being
                // reported as a NetworkError.
                throw throwable
            }
            ApiResponse.NetworkError(throwable)
        }
    }

    companion object {
        private const val TAG = "CyMineViewModel"
    }
}
