package com.velvotec.club.api.model.wallet.request

/**
 * Apply for withdrawal
 *
 * @property amount Withdrawal amount
 * @property applyRemark Application remark
 */
data class WithdrawApplyRequest(
    val amount: Double,
    val applyRemark: String? = null
)
