/*
 * Payment entry that ignores its activity and token arguments and returns a flow whose single
 * value is a business error with code -1.
 */
package com.velvotec.club.pay

import android.app.Activity
import com.velvotec.club.api.common.ApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

@Suppress("UNUSED_PARAMETER")
object LitePayMiniProgramPay {

    fun start(
        activity: Activity,
        tokenId: String
    ): Flow<ApiResponse<String>> = flowOf<ApiResponse<String>>(
        ApiResponse.BusinessError(-1, "当前版本暂不支持 LitePay 支付")
    )
}
