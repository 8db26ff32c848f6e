package com.velvotec.club.api.model.wallet.request

/**
 * Get withdrawal list request
 *
 * @property page Page number Default: 1
 * @property pageSize Items per page Default: 10
 * @property status Withdrawal status, optional
 */
data class WithdrawListRequest(
    val page: Int = 1,
    val pageSize: Int = 10,
    val status: Int? = null
)
