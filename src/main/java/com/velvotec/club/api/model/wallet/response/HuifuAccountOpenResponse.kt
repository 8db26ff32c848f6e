/*
 * Holds an account-open result: huifuId, both statuses and any failure reason.
 */
package com.velvotec.club.api.model.wallet.response

data class HuifuAccountOpenResponse(
    val huifuId: String?,
    val openStatus: Int?,
    val busiStatus: Int?,
    val failReason: String?
)
