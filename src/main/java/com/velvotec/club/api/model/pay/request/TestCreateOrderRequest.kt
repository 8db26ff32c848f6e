/*
 * Like CreateOrderRequest but adds a uid and a string plan id.
 */
package com.velvotec.club.api.model.pay.request

data class TestCreateOrderRequest(
    val uid: String?,
    val subscribePlanId: String?,
    val duration: Int?
)
