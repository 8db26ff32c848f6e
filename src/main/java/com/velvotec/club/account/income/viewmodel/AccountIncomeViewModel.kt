/*
 * Holds the account-income screen's wallet, user income and Huifu account data as read-only
 * StateFlows, each starting at ApiResponse.Initial. Each load method launches a coroutine in
 * viewModelScope and copies every ApiResponse emitted by asFlow into the matching private
 * MutableStateFlow, so the UI observes only the public StateFlow. Withdrawal differs: its result
 * is handed back to the caller as a Flow and never stored here.
 */
package com.velvotec.club.account.income.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvotec.club.api.CyApi
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.model.user.response.UserIncomeResponse
import com.velvotec.club.api.model.wallet.request.WithdrawApplyRequest
import com.velvotec.club.api.model.wallet.response.HuifuAccountInfoResponse
import com.velvotec.club.api.model.wallet.response.WalletInfoResponse
import com.velvotec.club.api.model.wallet.response.WithdrawApplyResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AccountIncomeViewModel: ViewModel() {

    private val api: CyApi = CyClient.cyApi

    /**
     * Stays Initial until loadWalletInfo is called and its flow emits.
     */
    private val _walletState = MutableStateFlow<ApiResponse<WalletInfoResponse>>(ApiResponse.Initial)
    val walletState: StateFlow<ApiResponse<WalletInfoResponse>> = _walletState.asStateFlow()

    private val _incomeState = MutableStateFlow<ApiResponse<UserIncomeResponse>>(ApiResponse.Initial)
    val incomeState: StateFlow<ApiResponse<UserIncomeResponse>> = _incomeState.asStateFlow()

    private val _huifuAccountState = MutableStateFlow<ApiResponse<HuifuAccountInfoResponse>>(ApiResponse.Initial)
    val huifuAccountState: StateFlow<ApiResponse<HuifuAccountInfoResponse>> = _huifuAccountState.asStateFlow()


    fun loadWalletInfo() {
        // Each call starts a new coroutine without cancelling earlier ones, so overlapping calls
        // both write to the state and the latest emission wins.
        viewModelScope.launch {
            asFlow { api.getWalletInfo() }.collect {
                _walletState.value = it
            }
        }
    }


    /**
     * 获取用户收益详情
     */
    fun loadUserIncome() {
        viewModelScope.launch {
            asFlow { api.getUserIncome() }.collect {
                _incomeState.value = it
            }
        }
    }

    /**
     * 申请提现（结果以 Flow 返回，不写入状态）
     */
    fun applyWithdrawFlow(
        amount: Double,
        remark: String? = null
    ): Flow<ApiResponse<WithdrawApplyResponse>> {
        // Built once per call, so every collection of the returned flow sends this same amount and
        // remark.
        val request = WithdrawApplyRequest(
            amount = amount,
            applyRemark = remark
        )
        // Nothing here collects this flow; the caller must collect it to get the result.
        return asFlow {
            api.applyWithdraw(request)
        }
    }

    /**
     * 加载汇付天下账户信息
     */
    fun loadHuifuAccountInfo() {
        viewModelScope.launch {
            asFlow { api.getHuifuAccountInfo() }.collect {
                _huifuAccountState.value = it
            }
        }
    }

}
