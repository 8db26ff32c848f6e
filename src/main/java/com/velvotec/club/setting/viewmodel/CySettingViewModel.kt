/*
 * Exposes the logout and account-deactivation calls of the shared API client as Flows of
 * ApiResponse, built through asFlow, for callers to collect.
 */
package com.velvotec.club.setting.viewmodel

import androidx.lifecycle.ViewModel
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.asFlow
import kotlinx.coroutines.flow.Flow

class CySettingViewModel : ViewModel() {
    private val api = CyClient.cyApi

    fun logoutFlow(): Flow<ApiResponse<Unit>> = asFlow { api.logout() }
    fun deactivateFlow(): Flow<ApiResponse<Any>> = asFlow { api.deactivate() }
}
