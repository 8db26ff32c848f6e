/*
 * Holds one wallet withdrawal entry. Every field is nullable and defaults to null, so a record can
 * be built from any subset of values.
 */
package com.velvotec.club.api.model.wallet.response

/**
 * Money values such as amount and serviceFee, and all times, are kept as strings.
 */
data class WithdrawRecord(
    val id: Long? = null,
    val uid: Long? = null,
    val accountId: Long? = null,
    val amount: String? = null,
    val status: Int? = null,
    val account: String? = null,
    val accountType: String? = null,
    val accountNo: String? = null,
    val serialNo: String? = null,
    val serviceFee: String? = null,
    val orderNo: String? = null,
    val failReason: String? = null,
    val arrivalTime: String? = null,
    val applyRemark: String? = null,
    val auditRemark: String? = null,
    val auditTime: String? = null,
    val createdAt: String? = null
) {
}
