/*
 * Builds a paged request for the user's withdrawal records and wraps the api call in asFlow, so
 * each requested page is delivered to collectors as a Flow of ApiResponse.
 */
package com.velvotec.club.account.income.viewmodel

import androidx.lifecycle.ViewModel

import com.velvotec.club.api.CyApi
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.model.wallet.request.WithdrawListRequest
import com.velvotec.club.api.model.wallet.response.WithdrawListResponse

import kotlinx.coroutines.flow.Flow

class WithdrawRecordViewModel: ViewModel() {

    private val api: CyApi = CyClient.cyApi

    companion object { const val PAGE_SIZE = 10 }

    fun getWithdrawListFlow(
        page: Int
    ): Flow<ApiResponse<WithdrawListResponse>> {
        // Page size is fixed at PAGE_SIZE, so page 3 asks for page 3 with 10 records per page;
        // callers choose only the page number.
        val request = WithdrawListRequest(page, PAGE_SIZE)
        return asFlow { api.getWithdrawList(request) }
    }
}
