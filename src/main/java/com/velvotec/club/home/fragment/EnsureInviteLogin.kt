/*
 * Waits for the current user to load, then runs the callback only if a user ID is stored.
 */
package com.velvotec.club.home.fragment

import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.user.CyUserManager
import com.common.assistant.toast.etoast.EToastUtils
import com.common.prefs.PreferencesFactory

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

internal suspend fun ensureInviteLogin(onLoggedIn: () -> Unit) {
    // The loaded value is discarded; first() throws if the flow ends with no settled response.
    CyUserManager.loadCurrentUser()
        .filter { it !is ApiResponse.Loading && it !is ApiResponse.Initial }
        .first()
    // Success is judged by the stored UID, not by the response.
    if (!PreferencesFactory.getUserPref().getUID().isNullOrBlank()) {
        onLoggedIn()
    } else {
        // Without an ID, the callback is skipped.
        EToastUtils.show("获取用户信息失败，请稍后重试")
    }
}
