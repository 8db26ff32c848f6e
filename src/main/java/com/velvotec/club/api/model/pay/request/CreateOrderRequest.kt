/*
 * Pairs a subscribe plan id with a duration; both may be null.
 */
package com.velvotec.club.api.model.pay.request

data class CreateOrderRequest(
    val subscribePlanId: Int?,
    val duration: Int?
)
