/*
 * Carries a non-null order number for a pay center query.
 */
package com.velvotec.club.api.model.pay.request

data class PayCenterQueryRequest(
    val orderNo: String
)
