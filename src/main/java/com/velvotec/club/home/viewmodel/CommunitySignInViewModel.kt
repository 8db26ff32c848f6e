/*
 * Drives a community sign-in screen by fetching forum settings and check-in status in parallel,
 * then deriving streak counts, inventory, cookie slots and reward cards into one immutable state
 * published through a StateFlow. Check-in and cookie deletion go through asFlow, post a toast
 * message, and on success call load again so the screen reflects what the server now holds. A
 * message stays in the state until consumeMessage clears it, so the UI should call that after
 * showing a toast. Most updates copy the current state, but applySetting replaces it with a newly
 * built one.
 */
package com.velvotec.club.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.ApiResult
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.model.bbs.request.BbsDeleteCookieRequest
import com.velvotec.club.api.model.bbs.response.BbsCheckinStatus
import com.velvotec.club.api.model.bbs.response.BbsSettingResponse
import com.velvotec.club.home.mapper.BbsHeaderMapper

import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import retrofit2.Response

class CommunitySignInViewModel : ViewModel() {

    private val api = CyClient.cyApi
    private val _uiState = MutableStateFlow(CommunitySignInUiState())
    val uiState: StateFlow<CommunitySignInUiState> = _uiState.asStateFlow()

    fun load() {
        viewModelScope.launch {
            // The finally block clears this flag on every path, including the early return on a
            // settings failure and any caught exception.
            _uiState.value = _uiState.value.copy(loading = true)
            try {
                // Both requests start before either is awaited, so they run concurrently rather
                // than one after the other.
                val settingDeferred = async { api.getBbsSetting() }
                val checkinDeferred = async { api.getBbsCheckinStatus() }
                val settingResponse = settingDeferred.await()
                val settingBody = settingResponse.body()
                // A settings failure aborts the load, showing the server message or a fallback
                // when that is blank. A check-in status failure does not abort; fetchCheckinStatus
                // yields null and applySetting falls back to the status embedded in the settings.
                if (!settingResponse.isSuccessful || settingBody == null || !settingBody.isSuccess) {
                    emitMessage(settingBody?.message.orEmpty().ifBlank { "加载失败" })
                    return@launch
                }
                val checkinStatus = fetchCheckinStatus(checkinDeferred.await())
                applySetting(setting = settingBody.data ?: BbsSettingResponse(), checkin = checkinStatus)
            } catch (e: Exception) {
                // An exception thrown while awaiting either request lands here and shows a generic
                // network message.
                emitMessage("网络异常，请稍后重试")
            } finally {
                _uiState.value = _uiState.value.copy(loading = false)
            }
        }
    }

    fun checkIn() {
        val snapshot = _uiState.value
        // Rejects calls once today is checked in or while a check-in is in flight, which guards
        // against double taps.
        if (snapshot.todayChecked || snapshot.checkingIn) return
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(checkingIn = true)
            asFlow { api.bbsCheckin() }.collect { result ->
                when (result) {
                    is ApiResponse.Success -> {
                        emitMessage(result.data?.message ?: "签到成功")
                        // load launches its own coroutine and is not awaited, so checkingIn is
                        // reset below while the refresh may still be running.
                        load()
                    }

                    is ApiResponse.BusinessError -> emitMessage(result.message)
                    is ApiResponse.NetworkError -> emitMessage("网络异常，请稍后重试")
                    else -> Unit
                }
                // Runs for every emitted result, including those the else branch ignores, so the
                // in-flight flag is cleared whatever the outcome.
                _uiState.value = _uiState.value.copy(checkingIn = false)
            }
        }
    }

    fun deleteCookie(cookieCode: String) {
        viewModelScope.launch {
            asFlow { api.deleteBbsCookie(BbsDeleteCookieRequest(cookieCode)) }.collect { result ->
                when (result) {
                    is ApiResponse.Success -> {
                        emitMessage(result.data?.message ?: "删除成功")
                        load()
                    }

                    is ApiResponse.BusinessError -> emitMessage(result.message)
                    is ApiResponse.NetworkError -> emitMessage("网络异常，请稍后重试")
                    else -> Unit
                }
            }
        }
    }

    /**
     * Clearing the message stops the UI from showing the same toast again when it collects the
     * state later.
     */
    fun consumeMessage() {
        _uiState.value = _uiState.value.copy(toastMessage = null)
    }

    private fun applySetting(
        setting: BbsSettingResponse,
        checkin: BbsCheckinStatus?,
    ) {
        // Prefers the dedicated check-in endpoint and uses the status inside the settings only
        // when that result is null.
        val checkinStatus = checkin ?: setting.checkinStatus
        // The mapper receives the raw endpoint result, which may be null, rather than the fallback
        // chosen above.
        val header = BbsHeaderMapper.map(setting, emptyList(), checkin)
        val continueDays = checkinStatus?.continueDays ?: 0
        val totalDays = checkinStatus?.totalDays ?: 0
        val todayChecked = checkinStatus?.todayChecked == true
        val sageCount = setting.inventory?.sage ?: 0
        val deletePowerCount = setting.inventory?.deletePower ?: 0
        // Keeps the unlocked count from falling below the used count. For example, totalSlotCount
        // 1 with usedSlotCount 2 reports 2.
        val totalSlots = header.totalSlotCount.coerceAtLeast(header.usedSlotCount)
        _uiState.value = CommunitySignInUiState(
            loading = false,
            todayChecked = todayChecked,
            continueDays = continueDays,
            totalDays = totalDays,
            currentStep = checkinStatus?.currentStep ?: 0,
            unlockedSlots = totalSlots,
            sageCount = sageCount,
            deletePowerCount = deletePowerCount,
            checkInCta = "✦ 已在线${continueDays}天 ✦",
            cookieSlots = header.cookieSlots,
            rewards = buildRewards(
                continueDays = continueDays,
                sageCount = sageCount,
                deletePowerCount = deletePowerCount,
                unlockedSlots = totalSlots,
            ),
        )
    }

    private fun buildRewards(
        continueDays: Int,
        sageCount: Int,
        deletePowerCount: Int,
        unlockedSlots: Int,
    ): List<CommunitySignInRewardUi> {
        // Each reward unlocks either through inventory or slots already held or through the streak
        // length. For example, continueDays 3 with sageCount 0 unlocks SAGE, while delete power
        // still needs 7 days or a positive count.
        val extraSlotUnlocked = unlockedSlots >= 2 || continueDays >= 7
        val sageUnlocked = sageCount > 0 || continueDays >= 3
        val deletePowerUnlocked = deletePowerCount > 0 || continueDays >= 7
        return listOf(
            CommunitySignInRewardUi(
                dotColor = 0xFFC4FF18.toInt(),
                title = "额外饼干槽位",
                desc = "连续签到7天解锁",
                statusText = if (extraSlotUnlocked) "已解锁" else "未解锁",
                unlocked = extraSlotUnlocked,
            ),
            CommunitySignInRewardUi(
                dotColor = 0xFFC4FF18.toInt(),
                title = "SAGE权限 ×1",
                desc = "连续签到3天获得",
                statusText = if (sageUnlocked) "已获得" else "未解锁",
                unlocked = sageUnlocked,
            ),
            CommunitySignInRewardUi(
                dotColor = 0xFFC4FF18.toInt(),
                title = "自删权限 ×2",
                desc = "连续签到7天获得",
                statusText = if (deletePowerUnlocked) "已获得" else "未解锁",
                unlocked = deletePowerUnlocked,
            ),
        )
    }

    /**
     * Collapses an HTTP error, a missing body or a business failure into null instead of throwing,
     * so a status failure never fails the whole load.
     */
    private fun fetchCheckinStatus(response: Response<ApiResult<BbsCheckinStatus>>): BbsCheckinStatus? {
        if (!response.isSuccessful) return null
        val body = response.body() ?: return null
        if (!body.isSuccess) return null
        return body.data
    }

    /**
     * Overwrites any message the UI has not yet consumed.
     */
    private fun emitMessage(message: String) {
        _uiState.value = _uiState.value.copy(toastMessage = message)
    }
}
