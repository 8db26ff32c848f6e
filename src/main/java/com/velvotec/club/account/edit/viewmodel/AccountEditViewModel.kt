/*
 * Wraps the user-profile edit call and the wallet account-info call in asFlow so each yields a
 * Flow of ApiResponse, and hands the region-list request to RegionRepository.
 */
package com.velvotec.club.account.edit.viewmodel

import androidx.lifecycle.ViewModel
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.model.user.request.EditUserRequest
import com.velvotec.club.api.model.user.response.RegionModel
import com.velvotec.club.api.model.wallet.response.HuifuAccountInfoResponse
import com.velvotec.club.api.repository.RegionRepository
import kotlinx.coroutines.flow.Flow

class AccountEditViewModel : ViewModel() {
    private val api = CyClient.cyApi
    fun editUserFlow(
        nickname: String? = null,
        avatar: String? = null,
        userDesc: String? = null,
        gender: Int? = null,
        birthday: String? = null,
        address: String? = null
    ): Flow<ApiResponse<Boolean>> {
        // Each parameter defaults to null, so callers name only the fields they set; the request
        // is built here, while the API call itself sits inside the asFlow block.
        val request = EditUserRequest(nickname, avatar, userDesc, gender, birthday, address)
        return asFlow { api.editUser(request) }
    }

    fun getRegionListFlow(
        level: Int = 3,
    ): Flow<ApiResponse<List<RegionModel>>> {
        // Region data comes from RegionRepository rather than the api field; level defaults to 3.
        return RegionRepository.getRegionListFlow(level)
    }

    fun getHuifuAccountInfoFlow(): Flow<ApiResponse<HuifuAccountInfoResponse>> {
        return asFlow { api.getHuifuAccountInfo() }
    }
}
