package com.velvotec.club.api.model.wallet.response

/**
 * 提现记录列表响应
 */
data class WithdrawListResponse(
    val total: Int? = null,
    val list: List<WithdrawRecord>? = null
)
