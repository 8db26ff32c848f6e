package com.velvotec.club.api.model.wallet.response

/**
 * 钱包信息返回结构
 */
data class WalletInfoResponse(
	val uid: Long? = null,
	val balance: String? = null,
	val frozenBalance: String? = null,
	val totalIncome: String? = null,
	val totalWithdraw: String? = null,
	val rules: String? = null
)
