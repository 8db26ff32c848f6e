package com.velvotec.club.api.model.wallet.response

/**
 * 钱包提现返回对象
 */
data class WithdrawApplyResponse(
	val withdrawId: Long? = null,
	val amount: String? = null,
	val status: Int? = null
)
