/*
 * Carries the order number for a payment status check, possibly null.
 */
package com.velvotec.club.api.model.pay.request

data class CheckPayStatusRequest(
    val orderNo: String?
)
