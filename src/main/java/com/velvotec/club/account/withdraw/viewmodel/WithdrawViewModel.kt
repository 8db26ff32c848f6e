/*
 * Wraps the wallet API calls for withdraw settings in asFlow, so callers collect each response as
 * a Flow of ApiResponse. Request objects are built when a method is called, and the API call
 * itself sits inside the asFlow block.
 */
package com.velvotec.club.account.withdraw.viewmodel

import androidx.lifecycle.ViewModel
import com.velvotec.club.api.CyApi
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.model.wallet.request.WalletAccountSubmitRequest
import com.velvotec.club.api.model.wallet.request.WalletAccountUnbindRequest
import com.velvotec.club.api.model.wallet.response.HuifuAccountInfoResponse
import kotlinx.coroutines.flow.Flow

/**
 * 提现设置 ViewModel
 * 使用 Kotlin Flow 处理异步请求
 */
class WithdrawViewModel : ViewModel() {

    /**
     * The client is fetched once per ViewModel and shared by every method.
     */
    private val api: CyApi = CyClient.getCyApi()

    /**
     * 获取汇付天下账户信息
     * @return Flow<ApiResponse<HuifuAccountInfoResponse>>
     */
    fun getHuifuAccountInfoFlow(): Flow<ApiResponse<HuifuAccountInfoResponse>> {
        return asFlow {
            api.getHuifuAccountInfo()
        }
    }

    /**
     * 提交微信绑定信息
     * @param wechatOpenid 微信 openid
     * @param wechatNickname 微信昵称
     * @return Flow<ApiResponse<Boolean>>
     */
    fun submitWalletAccountFlow(
        wechatOpenid: String,
        wechatNickname: String?
    ): Flow<ApiResponse<Boolean>> {
        // The nickname may be null and is passed on unchanged. The unbind request below uses the
        // same accountType value of 2, so binding and unbinding address the same account type.
        val request = WalletAccountSubmitRequest(
            accountType = 2,
            wechatOpenid = wechatOpenid,
            wechatNickname = wechatNickname
        )
        return asFlow {
            api.submitWalletAccount(request)
        }
    }

    /**
     * 解绑提现账户
     * @return Flow<ApiResponse<Boolean>>
     */
    fun unbindWalletAccountFlow(): Flow<ApiResponse<Boolean>> {
        // Only the account type is sent; no openid identifies which binding to remove.
        val request = WalletAccountUnbindRequest(accountType = 2)
        return asFlow {
            api.unbindWalletAccount(request)
        }
    }

}
