/*
 * Names order, pay method and optional mini-program paths; appSchema has a default.
 */
package com.velvotec.club.api.model.pay.request

data class PayCenterWakeupRequest(
    val orderNo: String,
    val payMethod: String,
    val wxMinipath: String? = null,
    val aliMinipath: String? = null,
    val appSchema: String = "cyapp0727%3A%2F%2F"
)
