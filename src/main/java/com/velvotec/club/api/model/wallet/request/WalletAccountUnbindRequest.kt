package com.velvotec.club.api.model.wallet.request

/**
 * Unbind withdraw account request
 *
 * @property accountType Account type Default: 2
 */
data class WalletAccountUnbindRequest(
    val accountType: Int = 2
)
